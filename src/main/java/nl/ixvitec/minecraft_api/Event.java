/*
 * A named event whose occur method receives the data for one occurrence.
 */
package nl.ixvitec.minecraft_api;

import haxe.lang.IHxObject;

/**
  * An event.
  **/
public interface Event extends IHxObject, Named {
	public void occur(EventData data);
}
