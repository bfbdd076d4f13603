package nl.ixvitec.minecraft_api;

import haxe.lang.IHxObject;

/**
  * The identity represented by a string, which is not necessarily unique and stable.
  **/
public interface Named extends IHxObject {
	/**
	 * Not unique or stable; use Identifiable for a unique key.
	 */
	public String getName();
}
