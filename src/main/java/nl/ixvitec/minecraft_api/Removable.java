package nl.ixvitec.minecraft_api;

import haxe.lang.IHxObject;

/**
  * Something that can be removed from the game.
  **/
public interface Removable extends IHxObject {
	/**
	  * Remove the gameobject, without taking into consideration producable drops or other event-relevant drawbacks
	  **/
	public boolean remove();
	/**
	 * Counterpart to remove, which skips drops and event drawbacks.
	 */
	public boolean removeNaturally();
}
