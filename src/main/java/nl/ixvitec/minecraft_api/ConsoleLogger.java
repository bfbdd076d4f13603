package nl.ixvitec.minecraft_api;

import haxe.lang.IHxObject;

/**
  * An output that provides messages to the server console.
  **/
public interface ConsoleLogger extends IHxObject, Enableable, MessageReceiver {

}
