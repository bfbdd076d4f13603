// Stand-in for the Bukkit API (no registry here serves it): only the members this project calls.
package org.bukkit.block.data;

import org.bukkit.Material;

/** A block's type with its properties, as "minecraft:oak_stairs[facing=north]". */
public interface BlockData {
    Material getMaterial();

    String getAsString(boolean hideUnspecified);

    /** These properties with the ones set in {@code data} laid over them. */
    BlockData merge(BlockData data);
}
