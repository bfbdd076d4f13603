package nl.ixvitec.minecraft_api;

import haxe.lang.IHxObject;

/**
  * Something able to move through direct velocity manipulation.
  **/
public interface Movable extends IHxObject {
	public ThreeDimensional getVelocity();
	/**
	 * Adds to the current velocity rather than replacing it.
	 */
	public void addVelocity(ThreeDimensional velocity);
}
