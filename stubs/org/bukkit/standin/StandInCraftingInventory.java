// Stand-in for a Bukkit server (the host program, not rebuilt): a plain in-memory server that lets the loader run.
package org.bukkit.standin;

import java.util.Arrays;

import org.bukkit.inventory.CraftingInventory;
import org.bukkit.inventory.ItemStack;

/** A crafting table's grid: the result in slot 0, the three by three matrix after it. */
public class StandInCraftingInventory extends StandInInventory implements CraftingInventory {
    StandInCraftingInventory() {
        super(10, null);
    }

    @Override
    public ItemStack getResult() {
        return getItem(0);
    }

    @Override
    public ItemStack[] getMatrix() {
        ItemStack[] contents = getContents();
        return Arrays.copyOfRange(contents, 1, contents.length);
    }
}
