package nl.ixvitec.minecraft_api;

import haxe.lang.IHxObject;

/**
  * An entity with the ability to be mounted.
  **/
public interface Mountable extends IHxObject {
	public MountRider getRider();
	/**
	 * Removes the current rider, reporting success as a boolean.
	 */
	public boolean ejectRider();
}
