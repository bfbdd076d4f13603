// Stand-in for the Bukkit API (no registry here serves it): only the members this project calls.
package org.bukkit.inventory;

/** An inventory opened on a player's screen. */
public interface InventoryView {
    Inventory getTopInventory();
}
