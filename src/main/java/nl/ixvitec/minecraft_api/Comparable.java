package nl.ixvitec.minecraft_api;

import haxe.lang.IHxObject;

/**
* Something that can be compared to other objects.
**/
public interface Comparable extends IHxObject {
	/**
	 * Within this package this name shadows java.lang.Comparable, which is otherwise imported
	 * implicitly.
	 */
	public <T> boolean matches(T other);
}
