/*
 * Declares a title as a kind of displayable message, with no members of its own.
 */
package nl.ixvitec.minecraft_api;

import haxe.lang.IHxObject;

public interface Title extends IHxObject, DisplayableMessage {
	
}
