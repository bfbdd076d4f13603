// Stand-in for a Bukkit server (the host program, not rebuilt): a plain in-memory server that lets the loader run.
package org.bukkit.standin;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Biome;
import org.bukkit.block.Block;
import org.bukkit.block.BlockState;
import org.bukkit.block.Container;
import org.bukkit.block.data.BlockData;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.metadata.MetadataValue;
import org.bukkit.plugin.Plugin;
import org.bukkit.util.BoundingBox;

/** The block at a position of the world; what it is lives in the world. */
public class StandInBlock implements Block {
    private final StandInWorld world;
    private final int x;
    private final int y;
    private final int z;

    StandInBlock(StandInWorld world, int x, int y, int z) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    @Override
    public StandInWorld getWorld() {
        return world;
    }

    @Override
    public Location getLocation() {
        return new Location(world, x, y, z);
    }

    @Override
    public Material getType() {
        return getBlockData().getMaterial();
    }

    @Override
    public void setType(Material type) {
        setBlockData(new StandInBlockData(type));
    }

    @Override
    public void setType(Material type, boolean applyPhysics) {
        // applyPhysics is ignored; no physics or neighbour updates run in this stub, unlike a
        // server.
        setType(type);
    }

    @Override
    public Biome getBiome() {
        return world.getBiome(x, y, z);
    }

    @Override
    public void setBiome(Biome biome) {
        world.setBiome(x, z, biome);
    }

    @Override
    public BlockData getBlockData() {
        return world.getBlockData(x, y, z);
    }

    @Override
    public void setBlockData(BlockData data) {
        world.setBlockData(x, y, z, data);
    }

    @Override
    public void setBlockData(BlockData data, boolean applyPhysics) {
        setBlockData(data);
    }

    @Override
    public byte getLightLevel() {
        return world.getLightLevel(x, y, z);
    }

    @Override
    public BoundingBox getBoundingBox() {
        // Solid blocks get a full cube and others a zero-size box at the corner, while a server
        // uses the block's real shape, so stairs are not a full cube there.
        return getType().isSolid() ? new BoundingBox(x, y, z, x + 1, y + 1, z + 1) : new BoundingBox(x, y, z, x, y, z);
    }

    @Override
    public BlockState getState() {
        // Only a chest gives a container here; a server also gives one for furnaces and other
        // containers.
        return getType() == Material.CHEST ? new ContainerState() : () -> this;
    }

    @Override
    public boolean breakNaturally() {
        return breakNaturally(null);
    }

    @Override
    public boolean breakNaturally(ItemStack tool) {
        if (getType() == Material.AIR) {
            return false;
        }
        Collection<ItemStack> drops = getDrops(tool);
        setType(Material.AIR);
        for (ItemStack drop : drops) {
            world.dropItemNaturally(new Location(world, x + 0.5, y + 0.5, z + 0.5), drop);
        }
        return true;
    }

    @Override
    public Collection<ItemStack> getDrops() {
        return getDrops(null);
    }

    /** Stone drops cobblestone, and only to a pickaxe; grass drops dirt; leaves, fire and air drop nothing. */
    @Override
    public Collection<ItemStack> getDrops(ItemStack tool) {
        // The tool matters only for stone, and its enchantments play no part, unlike a server,
        // whose loot tables give such drops as fortune extras or saplings from leaves.
        List<ItemStack> drops = new ArrayList<>();
        Material type = getType();
        if (type == Material.STONE) {
            if (tool != null && tool.getType().name().endsWith("_PICKAXE")) {
                drops.add(new ItemStack(Material.COBBLESTONE));
            }
        } else if (type == Material.GRASS_BLOCK) {
            drops.add(new ItemStack(Material.DIRT));
        } else if (type != Material.AIR && type != Material.FIRE && type != Material.OAK_LEAVES) {
            drops.add(new ItemStack(type));
        }
        return drops;
    }

    @Override
    public void setMetadata(String key, MetadataValue value) {
        world.getBlockMetadata(x, y, z).setMetadata(key, value);
    }

    @Override
    public List<MetadataValue> getMetadata(String key) {
        return world.getBlockMetadata(x, y, z).getMetadata(key);
    }

    @Override
    public boolean hasMetadata(String key) {
        return world.getBlockMetadata(x, y, z).hasMetadata(key);
    }

    @Override
    public void removeMetadata(String key, Plugin owningPlugin) {
        world.getBlockMetadata(x, y, z).removeMetadata(key, owningPlugin);
    }

    /** A chest, with the inventory the world keeps for its position. */
    class ContainerState implements Container {
        @Override
        public Block getBlock() {
            return StandInBlock.this;
        }

        @Override
        public Inventory getInventory() {
            return world.getContainerInventory(StandInBlock.this);
        }
    }
}
