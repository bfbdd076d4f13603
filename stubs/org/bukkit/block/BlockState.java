// Stand-in for the Bukkit API (no registry here serves it): only the members this project calls.
package org.bukkit.block;

/** A snapshot of a block. */
public interface BlockState {
    Block getBlock();
}
