// Stand-in for the Bukkit API (no registry here serves it): only the members this project calls.
package org.bukkit.inventory;

/** A crafting grid: slot 0 holds the result, the slots after it the matrix. */
public interface CraftingInventory extends Inventory {
    ItemStack getResult();

    ItemStack[] getMatrix();
}
