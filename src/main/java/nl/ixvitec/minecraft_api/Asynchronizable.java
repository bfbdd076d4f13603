/*
 * Lets an object report whether it must run synchronously.
 */
package nl.ixvitec.minecraft_api;

import haxe.lang.IHxObject;

public interface Asynchronizable extends IHxObject {
	public boolean mustExecuteSynchronous();
}
