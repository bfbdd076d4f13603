package nl.ixvitec.minecraft_api;

import haxe.lang.IHxObject;
import haxe.root.Array;

/**
  * An object able to form items.
  **/
public interface Recipe extends IHxObject {
	/**
	 * A recipe can yield several items, hence an array.
	 */
	public Array<Item> getResult();
}
