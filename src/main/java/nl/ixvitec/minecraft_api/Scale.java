package nl.ixvitec.minecraft_api;

import haxe.lang.IHxObject;

/**
  * An ordered scale with a current and a maximum value.
  **/
public interface Scale extends IHxObject {
	/**
	 * Current and maximum are doubles, so fractional values are allowed.
	 */
	public double getCurrent();
	public double getMax();
	public double multiplier();
	public double max();
}
