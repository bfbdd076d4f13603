package nl.ixvitec.minecraft_api;

import haxe.lang.IHxObject;

/**
  * A handler that checks an event for a set of conditions before executing.
  **/
public interface EventHandler extends IHxObject, Handler {
	/**
	 * Builds the data passed to handle from an event's data.
	 */
	public HandlingData getHandlingData(EventData data);
}
