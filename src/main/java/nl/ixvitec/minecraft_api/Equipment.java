package nl.ixvitec.minecraft_api;

import haxe.lang.IHxObject;

/**
  * The inventory of armor and held items.
  **/
public interface Equipment extends IHxObject, Inventory {
	/**
	 * Each getter returns a slot index into this same Inventory.
	 */
	public int getHelmetSlot();
	public int getChestplateSlot();
	public int getLeggingsSlot();
	public int getBootsSlot();
	public int getPrimaryHandSlot();
	public int getSecondaryHandSlot();
}
