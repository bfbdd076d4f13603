package nl.ixvitec.minecraft_api;

import haxe.lang.IHxObject;

/**
  * The ability to be identified by a unique identifier.
  **/
public interface Identifiable extends IHxObject {
	/**
	 * Unlike Named.getName, this value is meant to be unique.
	 */
	public String getUniqueIdentifier();
}
