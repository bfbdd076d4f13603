package nl.ixvitec.minecraft_api;

import haxe.lang.IHxObject;

/**
  * The ability to change a gameobjects display name.
  **/
public interface Namable extends IHxObject {
	public String getDisplayName();
	/**
	 * The display name is separate from the Named identity returned by getName.
	 */
	public boolean setDisplayName(String displayName);
}
