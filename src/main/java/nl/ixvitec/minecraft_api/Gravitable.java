package nl.ixvitec.minecraft_api;

import haxe.lang.IHxObject;

/**
  * Something that is affected by gravity
  **/
public interface Gravitable extends IHxObject {
	/**
	 * A multiplier on gravity, so 1 leaves gravity unchanged.
	 */
	public double getGravityMultiplier();
	public void setGravityMultiplier(double multiplier);
}
