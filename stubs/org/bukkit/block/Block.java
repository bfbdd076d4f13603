// Stand-in for the Bukkit API (no registry here serves it): only the members this project calls.
package org.bukkit.block;

import java.util.Collection;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.data.BlockData;
import org.bukkit.inventory.ItemStack;
import org.bukkit.metadata.Metadatable;
import org.bukkit.util.BoundingBox;

public interface Block extends Metadatable {
    World getWorld();

    Location getLocation();

    Material getType();

    void setType(Material type);

    void setType(Material type, boolean applyPhysics);

    Biome getBiome();

    void setBiome(Biome biome);

    BlockData getBlockData();

    void setBlockData(BlockData data);

    void setBlockData(BlockData data, boolean applyPhysics);

    byte getLightLevel();

    BoundingBox getBoundingBox();

    BlockState getState();

    /** Breaks the block and drops what it drops; false when there was nothing to break. */
    boolean breakNaturally();

    boolean breakNaturally(ItemStack tool);

    Collection<ItemStack> getDrops();

    Collection<ItemStack> getDrops(ItemStack tool);
}
