package nl.ixvitec.minecraft_api;

import haxe.lang.IHxObject;

/**
  * Making things easily activatable and deactivatable, like logger output.
  **/
public interface Enableable extends IHxObject {
	/**
	 * ConsoleLogger and Logger extend this to switch their output on or off.
	 */
	public void setEnabled(boolean enabled);
	public boolean isEnabled();
}
