package nl.ixvitec.minecraft_api;

import haxe.lang.IHxObject;
import haxe.root.Array;

/**
  * A GameObject that is a block in a world.
  **/
public interface Block extends IHxObject, PropertyHolder<Object>, GameObject {
	public boolean setType(String blockId);
	/**
	 * Breaking yields an array of Items, so one break can drop several.
	 */
	public Array<Item> breakByTool(Item toolUsed);
}
