/*
 * Presents a Bukkit ItemStack array as an inventory whose slots are the array indices, where a
 * null entry is an empty slot. Every read and write goes straight to the held array, so changes
 * show up in that same array. Index-based methods first check isWithinBounds, so an out-of-range
 * index yields 0, null or false rather than an exception. Subclasses can point the adapter at a
 * new array through updateInventory.
 */
package nl.ixvitec.haxeminecraftapiconversion.adapter;

import haxe.root.Array;

import nl.ixvitec.haxeminecraftapiconversion.TypeTool;
import nl.ixvitec.haxeminecraftapiconversion.adapter.gameObject.ItemStackGameObjectAdapter;
import nl.ixvitec.haxeminecraftapiconversion.adapter.haxe.ArrayAdaptable;
import nl.ixvitec.haxeminecraftapiconversion.adapter.haxe.InterfaceImplementable;
import nl.ixvitec.minecraft_api.Inventory;
import nl.ixvitec.minecraft_api.Item;

import org.bukkit.inventory.ItemStack;

/**
 * An abstraction of the Inventory interface, for use in
 * other adapters implementing the Minecraft API.
 */
public abstract class ItemStackArrayInventoryAdapter extends InterfaceImplementable implements Inventory {
    /**
     * The Bukkit ItemStack Array representing the Inventory.
     * Slot counts and quantities are read from this value.
     */
    protected ItemStack[] bInventory;
    /**
     * The array is adopted as given, not copied, so edits through this adapter and through the
     * caller's reference affect the same slots.
     */
    public ItemStackArrayInventoryAdapter(ItemStack[] staticInventory) {
        updateInventory(staticInventory);
    }
    protected void updateInventory(ItemStack[] inventory) {
        bInventory = inventory;
    }
    /**
     * For example, the array [stack, null, null, stack] yields the indices [0, 3].
     */
    public Array getOccupiedSlots() {
        ArrayAdaptable<Integer> occupiedSlots = new ArrayAdaptable<>();
        for (int i = 0; i < bInventory.length; i++)
            if (bInventory[i] != null)
                occupiedSlots.add(i);
        return occupiedSlots.adapted();
    }
    public int getSlotCount() {
        return bInventory.length;
    }
    /**
     * With the same four-slot example this returns 2, and getSlotCount returns 4.
     */
    public int getEmptySlotCount() {
        int emptySlots = 0;
        for (ItemStack is : bInventory)
            if (is == null) emptySlots++;
        return emptySlots;
    }
    /**
     * Returns 0 both for an out-of-range index and for an empty slot, so callers cannot tell the
     * two apart from the result.
     */
    public int getQuantity(int index) {
        if (isWithinBounds(index) && bInventory[index] != null)
            return bInventory[index].getAmount();
        return 0;
    }
    /**
     * An empty slot has no stack to resize, so it returns false; it must first be filled through
     * setItem.
     */
    public boolean setQuantity(int index, int amount) {
        if (isWithinBounds(index) && bInventory[index] != null) {
            bInventory[index].setAmount(amount);
            return true;
        }
        return false;
    }
    /**
     * Any in-range slot is overwritten, occupied or not, using the stack built from item with 1 as
     * the requested amount.
     */
    public boolean setItem(int index, Item item) {
        if (isWithinBounds(index)) {
            bInventory[index] = TypeTool.hxItemToItemStack(item, 1);
            return true;
        }
        return false;
    }
    /**
     * The returned adapter wraps the stack object held in the slot, not a snapshot of it.
     */
    public Item getItem(int index) {
        if (isWithinBounds(index) && bInventory[index] != null)
            return new ItemStackGameObjectAdapter(bInventory[index]);
        return null;
    }
    protected boolean isWithinBounds(int index) {
        return index >= 0 && index < bInventory.length;
    }
    /**
     * Returns the live array, not a copy.
     */
    public ItemStack[] getBukkitInventory() {
        return bInventory;
    }
}
