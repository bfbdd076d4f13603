// Stand-in for a Bukkit server (the host program, not rebuilt): a plain in-memory server that lets the loader run.
package org.bukkit.standin;

import java.util.Arrays;

import org.bukkit.Material;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;

/** Slots of item stacks; an empty slot holds null, as does a slot set to AIR or to an amount of 0. */
public class StandInInventory implements Inventory {
    private final ItemStack[] slots;
    private final InventoryHolder holder;

    StandInInventory(int size, InventoryHolder holder) {
        slots = new ItemStack[size];
        this.holder = holder;
    }

    @Override
    public synchronized ItemStack getItem(int index) {
        return slots[index];
    }

    @Override
    public synchronized void setItem(int index, ItemStack item) {
        slots[index] = item == null || item.getType() == Material.AIR || item.getAmount() <= 0 ? null : item;
    }

    @Override
    public synchronized ItemStack[] getContents() {
        return slots.clone();
    }

    @Override
    public synchronized void setContents(ItemStack[] items) {
        if (items.length > slots.length) {
            throw new IllegalArgumentException("Only " + slots.length + " slots");
        }
        Arrays.fill(slots, null);
        System.arraycopy(items, 0, slots, 0, items.length);
    }

    @Override
    public void setStorageContents(ItemStack[] items) {
        setContents(items);
    }

    @Override
    public synchronized int first(Material material) {
        for (int index = 0; index < slots.length; index++) {
            if (slots[index] != null && slots[index].getType() == material) {
                return index;
            }
        }
        return -1;
    }

    @Override
    public synchronized int first(ItemStack item) {
        return Arrays.asList(slots).indexOf(item);
    }

    @Override
    public InventoryHolder getHolder() {
        return holder;
    }
}
