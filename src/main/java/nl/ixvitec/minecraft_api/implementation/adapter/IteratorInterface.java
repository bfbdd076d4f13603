/*
 * Declares an iterator that Haxe can see, in which hasNext says whether next has another item.
 */
package nl.ixvitec.minecraft_api.implementation.adapter;

import haxe.lang.IHxObject;

public interface IteratorInterface<T> extends IHxObject
{
	T next();
	
	public boolean hasNext();
	
}
