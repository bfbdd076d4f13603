/*
 * Adapts a Bukkit block to the Block game-object interface. Changes to the world go through the
 * plugin's main-thread task queue. remove, removeNaturally and teleport queue their work and
 * return immediately, while setType, breakByTool and setDataValue wait for the result. Block-state
 * values such as facing are read from and written to the block data string, whereas getProperty
 * and setProperty use a separate metadata store. Category checks go to BlockCategorizedAdapter.
 * The bBlock field is repointed by teleport, so the block that later calls affect changes after a
 * move.
 */
package nl.ixvitec.haxeminecraftapiconversion.adapter.gameObject;

import haxe.root.Array;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import nl.ixvitec.haxeminecraftapiconversion.HaxePluginHolder;
import nl.ixvitec.haxeminecraftapiconversion.TypeTool;
import nl.ixvitec.haxeminecraftapiconversion.adapter.BlockCategorizedAdapter;
import nl.ixvitec.haxeminecraftapiconversion.adapter.InventoryAdapter;
import nl.ixvitec.haxeminecraftapiconversion.adapter.LocationThreeDimensionalAdapter;
import nl.ixvitec.haxeminecraftapiconversion.adapter.MetadatableDataHolderAdapter;
import nl.ixvitec.haxeminecraftapiconversion.adapter.WorldAdapter;
import nl.ixvitec.haxeminecraftapiconversion.adapter.haxe.InterfaceImplementable;
import nl.ixvitec.haxeminecraftapiconversion.adapter.scale.BlockConditionAdapter;
import nl.ixvitec.minecraft_api.Block;
import nl.ixvitec.minecraft_api.Equipment;
import nl.ixvitec.minecraft_api.GameObject;
import nl.ixvitec.minecraft_api.Inventory;
import nl.ixvitec.minecraft_api.Item;
import nl.ixvitec.minecraft_api.PropertyHolder;
import nl.ixvitec.minecraft_api.Scale;
import nl.ixvitec.minecraft_api.ThreeDimensional;
import nl.ixvitec.minecraft_api.Workspace;
import nl.ixvitec.minecraft_api.World;
import nl.ixvitec.minecraft_api.implementation.unchanging.UnchangingThreeDimensional;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.util.BoundingBox;

public class BlockGameObjectAdapter extends InterfaceImplementable implements Block {

    /**
     * Not final because teleport repoints it at the destination block. Queued tasks that must act
     * on the current block copy it into a local first.
     */
    private org.bukkit.block.Block bBlock;
    /**
     * Metadata-backed store behind getProperty and setProperty. It is kept separate from the
     * block-state values handled by getValue and setValue.
     */
    private final PropertyHolder<Object> dataHolderAdapter;
    private final BlockCategorizedAdapter blockCategorizedAdapter;

    public BlockGameObjectAdapter(org.bukkit.block.Block bBlock) {
        this.bBlock = bBlock;

        dataHolderAdapter = new MetadatableDataHolderAdapter(bBlock);
        blockCategorizedAdapter = new BlockCategorizedAdapter(bBlock);
    }

    @Override
    public ThreeDimensional getCoordinates() {
        return new LocationThreeDimensionalAdapter(bBlock.getLocation());
    }

    @Override
    public World getWorld() {
        return new WorldAdapter(bBlock.getWorld());
    }

    /**
     * The world and coordinates are converted to Bukkit types, then the source's type, biome and
     * block data are copied onto the destination in a queued task. remove then queues air at the
     * source. The result is remove's, which is true as soon as it is queued.
     */
    @Override
    public boolean teleport(ThreeDimensional coordinates, World world) {
        org.bukkit.World bWorld = TypeTool.hxWorldToBukkitWorld(world);
        org.bukkit.block.Block blockAtLocation = bWorld
                .getBlockAt(TypeTool.hx3DToLocation(
                        coordinates,
                        bWorld));
        // the queued tasks keep to the block that is moved, not to the field that is set to its destination
        final org.bukkit.block.Block bMovedBlock = bBlock;

        HaxePluginHolder.getInstance().getMainThreadTaskQueue()
                .queueExecutionOnMainThread(()-> {
                    blockAtLocation.setType(bMovedBlock.getType());
                    blockAtLocation.setBiome(bMovedBlock.getBiome());
                    blockAtLocation.setBlockData(bMovedBlock.getBlockData());
                });
        boolean removed = remove();

        // Repointed only after both tasks have been queued, so remove above still targets the
        // source block.
        bBlock = blockAtLocation;

        return removed;
    }

    @Override
    public boolean remove() {
        // The local copy makes the queued task clear this block even if teleport reassigns bBlock
        // before the task runs.
        final org.bukkit.block.Block bRemovedBlock = bBlock;
        HaxePluginHolder.getInstance().getMainThreadTaskQueue()
                .queueExecutionOnMainThread(() ->
                        bRemovedBlock.setType(Material.AIR));
        return true;
    }

    @Override
    public boolean removeNaturally() {
        // A bound method reference evaluates bBlock now, so the block broken is the one current at
        // the time of the call.
        HaxePluginHolder.getInstance().getMainThreadTaskQueue()
                .queueExecutionOnMainThread(bBlock::breakNaturally);
        return true;
    }

    /**
     * Damage only matters when it exceeds the block's maximum condition, in which case the block
     * breaks naturally. For example, with a max of 5, a damage of 5 returns false and nothing
     * happens, while 6 queues a natural break.
     */
    @Override
    public boolean damage(double damage, GameObject damager) {
        double max = new BlockConditionAdapter(bBlock).getMax();
        if (damage > max) {
            return removeNaturally();
        } else return false;
    }

    @Override
    public boolean heal(double amount, GameObject healer) {
        return false;
    }

    @Override
    public Scale getCondition() {
        return new BlockConditionAdapter(bBlock);
    }

    @Override
    public double getVulnerability() {
        return bBlock.getType().getBlastResistance();
    }

    @Override
    public void setVulnerability(double vulnerability) {
    }

    @Override
    public String getName() {
        return bBlock.getType().name();
    }

    @Override
    public boolean setType(String typeName) {
        // Unknown names give null and return false. Materials that are not blocks, such as plain
        // items, are also rejected.
        Material mat = TypeTool.getMaterial(typeName);
        if (mat == null) return false;
        if (mat.isBlock()) {
            try {
                HaxePluginHolder.getInstance().getMainThreadTaskQueue()
                        .queueExecutionOnMainThreadAndWaitForResult(()-> {
                            // The true argument applies physics to the change. The caller waits
                            // until this has run on the main thread.
                            bBlock.setType(mat, true);
                            updateSurroundingBlocks();
                            return null;
                        });
                return true;
            } catch (IllegalArgumentException iae) {
                return false;
            }
        } else {
            return false;
        }
    }

    @Override
    public Array<Item> breakByTool(Item tool) {
        Array<Item> drops = new Array<>();
        if (tool == null) {
            // Drops are read before the block breaks, since the broken block would no longer
            // report them. They are returned only if breakNaturally reports success, each wrapped
            // as a stack with no inventory holder.
            Collection<ItemStack> bDrops = bBlock.getDrops();
            boolean broken = HaxePluginHolder.getInstance().getMainThreadTaskQueue()
                    .queueExecutionOnMainThreadAndWaitForResult(() -> bBlock.breakNaturally());
            if (broken) {
                for (ItemStack drop : bDrops) {
                    drops.push(new AnyItemGameObjectAdapter(drop));
                }
            }
        } else {
            ItemStack bTool = TypeTool.hxItemToItemStack(tool, 1);
            // A tool that cannot be converted to a single-item stack falls back to breaking the
            // block as if by hand.
            if (bTool == null) return breakByTool(null);

            Collection<ItemStack> bDrops = bBlock.getDrops(bTool);
            if (HaxePluginHolder.getInstance().getMainThreadTaskQueue()
                    .queueExecutionOnMainThreadAndWaitForResult(()-> bBlock.breakNaturally(bTool))) {
                for (ItemStack drop : bDrops) {
                    drops.push(new AnyItemGameObjectAdapter(drop));
                }
            }
        }
        return drops;
    }

    @Override
    public ThreeDimensional getSize() {
        BoundingBox bb = bBlock.getBoundingBox();
        // Measured from the block's bounding box; a full cube gives 1 × 1 × 1.
        return new UnchangingThreeDimensional(bb.getWidthX(), bb.getHeight(), bb.getWidthZ());
    }

    @Override
    public double getPermeability() {
        // Solid materials give 0 and every other material gives 1.
        return bBlock.getType().isSolid() ? 0 : 1;
    }

    /**
     * Parses the text between the first '[' and the first ']' of the block data. For example,
     * "minecraft:oak_stairs[facing=east,half=bottom]" yields {facing=east, half=bottom}. Data
     * without both brackets yields an empty map, and every call logs the raw string.
     */
    private Map<String, String> getProperties() {
        String data = bBlock.getBlockData().getAsString(false);
        HaxePluginHolder.getInstance().getLibraryLogger().log("Current block data: " + data);
        if (data.contains("[") && data.contains("]")) {
            data = data.substring(data.indexOf('[') + 1, data.indexOf(']'));

            String[] entries = data.split(",");

            HashMap<String, String> properties = new HashMap<>();
            for (String entry : entries) {
                String[] keyValue = entry.split("=");
                properties.put(keyValue[0], keyValue[1]);
            }
            return properties;
        } else {
            return new HashMap<>();
        }
    }

    @Override
    public String getValue(String key) {
        return getProperties().get(key);
    }

    @Override
    public boolean setValue(String key, String value) {
        return setDataValue(key, value);
    }

    /**
     * A null value is rejected before anything is queued. Otherwise the method builds block data
     * for the current material holding only the given pair, and merges it so that all other
     * properties keep their values. For example, stairs with key facing and value north produce
     * "minecraft:oak_stairs[facing=north]". A property the block does not accept makes Bukkit
     * throw, which is logged and returned as false.
     */
    private boolean setDataValue(String key, String value) {
        if (value == null) {
            HaxePluginHolder.getInstance().getLibraryLogger().warn("Tried setting block data null");
            return false;
        }
        HaxePluginHolder.getInstance().getLibraryLogger().log("Setting block data [" + key + "=" + value + "]");

        return HaxePluginHolder.getInstance().getMainThreadTaskQueue()
                .queueExecutionOnMainThreadAndWaitForResult(() -> {
                    try {
                        bBlock.setBlockData(
                                bBlock.getBlockData().merge(
                                        Bukkit.createBlockData("minecraft:" + bBlock.getType().name().toLowerCase() +
                                                "[" + key + "=" + value + "]")), true);
                        updateSurroundingBlocks();
                        return true;
                    } catch (IllegalArgumentException iae) {
                        HaxePluginHolder.getInstance().getLibraryLogger().error("Block " + getName() + " can not have property '" + key + "' assigned");
                        return false;
                    }
                });
    }

    // Currently does nothing; neighbouring blocks are left as they are
    private void updateSurroundingBlocks() {
    }

    @Override
    public Inventory getInventory() {
        // Only block states that hold an inventory, such as containers, produce an adapter; all
        // others give null. Each getState call takes its own snapshot of the state.
        if (bBlock.getState() instanceof org.bukkit.inventory.InventoryHolder)
            return new InventoryAdapter(
                    ((org.bukkit.inventory.InventoryHolder) bBlock.getState()).getInventory());
        return null;
    }

    @Override
    public Equipment getEquipment() {
        return null;
    }

    @Override
    public Workspace getWorkspace() {
        return null;
    }

    @Override
    public Object getProperty(String key) {
        return dataHolderAdapter.getProperty(key);
    }

    @Override
    public boolean setProperty(String key, Object value) {
        return dataHolderAdapter.setProperty(key, value);
    }

    @Override
    public String getDisplayName() {
        // Read as the block-data property "CustomName", so the result is null for any block whose
        // data string lacks that key.
        return getValue("CustomName");
    }

    @Override
    public boolean setDisplayName(String name) {
        return setValue("CustomName", name);
    }

    @Override
    public ThreeDimensional getVelocity() {
        return new UnchangingThreeDimensional(0, 0, 0);
    }

    @Override
    public void addVelocity(ThreeDimensional velocity) {
    }

    @Override
    public boolean playSoundByName(String soundName, Object volume, Object pitch) {
        return new LocationThreeDimensionalAdapter(bBlock.getLocation()).playSoundByName(soundName, volume, pitch);
    }

    @Override
    public String getUniqueIdentifier() {
        // The location's string form serves as the identifier, so two adapters for the same block
        // position produce the same identifier.
        return bBlock.getLocation().toString();
    }

    @Override
    public double getGravityMultiplier() {
        return 1;
    }

    @Override
    public void setGravityMultiplier(double gravity) {
    }

    /**
     * Two block adapters match when their coordinates are exactly equal and their worlds share a
     * name. Two null worlds also count as a match, but a single null world does not. Any other
     * type of argument never matches.
     */
    @Override
    public <T> boolean matches(T other) {
        if (other instanceof BlockGameObjectAdapter) {
            Location otherBBlockLoc = ((BlockGameObjectAdapter) other).bBlock.getLocation();
            Location bBlockLoc = bBlock.getLocation();

            boolean locEquals = otherBBlockLoc.getX() == bBlockLoc.getX() &&
                    otherBBlockLoc.getY() == bBlockLoc.getY() &&
                    otherBBlockLoc.getZ() == bBlockLoc.getZ();

            if (locEquals) {
                org.bukkit.World bWorld = bBlockLoc.getWorld();
                org.bukkit.World otherBWorld = otherBBlockLoc.getWorld();

                if (bWorld == null && otherBWorld == null) return true;
                if (bWorld != null && otherBWorld != null) {
                    return bWorld.getName().equals(otherBWorld.getName());
                } else return false;
            } else return false;
        } else return false;
    }

    @Override
    public boolean isA(String s) {
        return blockCategorizedAdapter.isA(s);
    }
}
