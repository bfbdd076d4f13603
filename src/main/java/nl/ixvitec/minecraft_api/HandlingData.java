package nl.ixvitec.minecraft_api;

import haxe.lang.IHxObject;

/**
  * The data passed to a Handler.
  **/
public interface HandlingData extends IHxObject {

}
