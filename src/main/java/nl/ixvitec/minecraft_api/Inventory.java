/*
 * A displayable set of numbered slots, each read or written by its index for item and quantity.
 */
package nl.ixvitec.minecraft_api;

import haxe.lang.IHxObject;
import haxe.root.Array;

public interface Inventory extends IHxObject, Displayable {
	/**
	 * Both slot-list methods return Array<Object>, so elements come back boxed.
	 */
	public Array<Object> getOccupiedSlots();
	public Array<Object> occupiedSlots();
	public int getSlotCount();
	public int getEmptySlotCount();
	public int getQuantity(int i);
	public boolean setQuantity(int i, int quantity);
	public boolean setItem(int i, Item item);
	public Item getItem(int i);
}
