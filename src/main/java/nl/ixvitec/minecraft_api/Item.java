package nl.ixvitec.minecraft_api;

import haxe.lang.IHxObject;
import haxe.root.Array;

/**
  * An object that can be added to containers.
  **/
public interface Item extends IHxObject, Enchantable, GameObject {
	public Array<String> getCaption();
	public boolean setCaption(Array<String> lines);
	/**
	 * Creates a copy at the given coordinates and world, returning the new Item.
	 */
	public Item copyToCoordinates(ThreeDimensional coords, World world);
}
