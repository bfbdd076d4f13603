package nl.ixvitec.minecraft_api;

import haxe.lang.IHxObject;

/**
  * A gate that can enable and disable things
  **/
public interface Gate extends IHxObject {
	/**
	 * Both calls take the Plugin acting on the gate.
	 */
	public void enable(Plugin actor);
	public void disable(Plugin actor);
}
