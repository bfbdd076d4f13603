// Stand-in for the Bukkit API (no registry here serves it): only the members this project calls.
package org.bukkit.block;

import org.bukkit.inventory.BlockInventoryHolder;

/** The state of a block that holds an inventory, such as a chest. */
public interface Container extends BlockState, BlockInventoryHolder {
}
