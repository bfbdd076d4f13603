package nl.ixvitec.minecraft_api;

import haxe.lang.IHxObject;

/**
  * An event that can cancel what caused it.
  **/
public interface CancelingEvent extends IHxObject, Event {
	/**
	  * Checks whether or not the passed EventData should be cancelled.
	  * @return true if the event should be cancelled
	  **/
	public boolean shouldCancel(EventData data);
}
