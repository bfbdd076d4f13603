package nl.ixvitec.minecraft_api;

import haxe.lang.IHxObject;

/**
  * Something that can be checked for belonging to a category, given as a string.
  **/
public interface Categorized extends IHxObject {
	/**
	 * The category is a free string; no fixed set is enforced here.
	 */
	public boolean isA(String category);
}
