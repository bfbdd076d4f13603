// Stand-in for the Bukkit API (no registry here serves it): only the members this project calls.
package org.bukkit.inventory;

import org.bukkit.Material;

public interface Inventory {
    ItemStack getItem(int index);

    void setItem(int index, ItemStack item);

    ItemStack[] getContents();

    void setContents(ItemStack[] items);

    void setStorageContents(ItemStack[] items);

    /** The first slot holding that material, or -1. */
    int first(Material material);

    /** The first slot holding an equal stack, amount included, or -1. */
    int first(ItemStack item);

    InventoryHolder getHolder();
}
