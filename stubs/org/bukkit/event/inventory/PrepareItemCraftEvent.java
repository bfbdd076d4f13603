// Stand-in for the Bukkit API (no registry here serves it): only the members this project calls.
package org.bukkit.event.inventory;

import org.bukkit.event.Event;
import org.bukkit.inventory.CraftingInventory;

/** The crafting grid changed: its result slot shows what the recipe makes. */
public class PrepareItemCraftEvent extends Event {
    private final CraftingInventory inventory;

    public PrepareItemCraftEvent(CraftingInventory inventory) {
        this.inventory = inventory;
    }

    public CraftingInventory getInventory() {
        return inventory;
    }
}
