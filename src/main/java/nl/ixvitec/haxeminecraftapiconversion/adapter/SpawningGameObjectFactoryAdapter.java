/*
 * Turns a free-form name plus coordinates into something placed in one Bukkit world and returns a
 * game-object adapter for it, or null. The name is tried in a fixed order: explosion prefix,
 * lightning, entity type, material, tree, then entity class, and the first match wins. Every world
 * change goes through the main-thread task queue. Explosions and trees are queued without taking a
 * result, while spawns that yield an entity or item use the result-returning form. Two nested
 * subclasses narrow the result to encounters or items and remove anything else that was spawned.
 */
package nl.ixvitec.haxeminecraftapiconversion.adapter;

import nl.ixvitec.haxeminecraftapiconversion.HaxePluginHolder;
import nl.ixvitec.haxeminecraftapiconversion.PluginAdapter;
import nl.ixvitec.haxeminecraftapiconversion.StringTool;
import nl.ixvitec.haxeminecraftapiconversion.TypeTool;
import nl.ixvitec.haxeminecraftapiconversion.adapter.gameObject.BlockGameObjectAdapter;
import nl.ixvitec.haxeminecraftapiconversion.adapter.gameObject.EntityGameObjectAdapter;
import nl.ixvitec.haxeminecraftapiconversion.adapter.gameObject.SpawnedItemGameObjectAdapter;
import nl.ixvitec.haxeminecraftapiconversion.adapter.haxe.InterfaceImplementable;
import nl.ixvitec.minecraft_api.Encounter;
import nl.ixvitec.minecraft_api.GameObject;
import nl.ixvitec.minecraft_api.SpawningEncounterFactory;
import nl.ixvitec.minecraft_api.SpawningGameObjectFactory;
import nl.ixvitec.minecraft_api.SpawningItemFactory;
import nl.ixvitec.minecraft_api.ThreeDimensional;
import nl.ixvitec.minecraft_api.implementation.unchanging.UnchangingThreeDimensional;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.TreeType;
import org.bukkit.World;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Item;
import org.bukkit.inventory.ItemStack;

public class SpawningGameObjectFactoryAdapter extends InterfaceImplementable implements SpawningGameObjectFactory {

    private final World bWorld;
    private final PluginAdapter pluginAdapter;

    public SpawningGameObjectFactoryAdapter(World bWorld) {
        this.bWorld = bWorld;
        pluginAdapter = null;
    }

    @Override
    public GameObject spawnGameObject(String name, ThreeDimensional location) {
        // Every branch matches the name case-insensitively, and the name must not be null because
        // it is converted to upper case right away.
        HaxePluginHolder.getInstance().getLibraryLogger().log("Spawning " + name + " at " + StringTool.interfaceToString(location));

        // ========== EXPLOSION ==========
        if (name.toUpperCase().startsWith("EXPLOSION")) {
            // For "explosion 4.5 fire" the first number is 4.5, so the power is 4.5, fire is on,
            // and blocks break because NOBREAK is absent. "EXPLOSION" alone or "EXPLOSION -2"
            // falls back to power 3.
            Double foundNumber = StringTool.findFirstNumber(name);
            HaxePluginHolder.getInstance().getMainThreadTaskQueue().queueExecutionOnMainThread(() ->
                    bWorld.createExplosion(location.getX(),
                            location.getY(),
                            location.getZ(),
                            // power level of the explosion is the first number in the name
                            (foundNumber == null || foundNumber <= 0.0) ? 3f : foundNumber.floatValue(),
                            name.toUpperCase().contains("FIRE"),
                            !name.toUpperCase().contains("NOBREAK")));
            // no game object is associated with an explosion
            return null;
        }

        // ========== GENERAL HANDLING ==========
        Location bLocation = TypeTool.hx3DToLocation(location, bWorld);
        // lightning
        if (name.equalsIgnoreCase("LIGHTNING")) {
            Entity lig = HaxePluginHolder.getInstance().getMainThreadTaskQueue().queueExecutionOnMainThreadAndWaitForResult(() -> bWorld.strikeLightning(bLocation));
            return new EntityGameObjectAdapter(lig);
        }
        // entity
        EntityType eTypeToSpawn = TypeTool.getEntityType(name);
        // A matching entity type wins over a material of the same name, so the material and tree
        // lookups only run when no entity type matches.
        if (eTypeToSpawn == null) {
            // material
            Material matTypeToSpawn = TypeTool.getMaterial(name);
            if (matTypeToSpawn == null) {
                // tree
                TreeType treeTypeToSpawn = TypeTool.getTreeType(name);
                // A tree type is used only if the name also contains TREE; otherwise the lookup
                // falls through to the entity class.
                if (name.toUpperCase().contains("TREE") && treeTypeToSpawn != null) {
                    // Generation is queued without waiting, so the block adapter can be returned
                    // before the tree exists.
                    HaxePluginHolder.getInstance().getMainThreadTaskQueue().queueExecutionOnMainThread(() -> bWorld.generateTree(bLocation, treeTypeToSpawn));
                    // the block at the spawn location stands for the tree
                    return new BlockGameObjectAdapter(bWorld.getBlockAt(bLocation));
                }
                // entity class
                Class<? extends Entity> bEntityClass = TypeTool.getEntity(name);
                if (bEntityClass == null)
                    return null;
                else
                    return TypeTool.initializeProperAdapter(HaxePluginHolder.getInstance().getMainThreadTaskQueue().queueExecutionOnMainThreadAndWaitForResult(() -> bWorld.spawn(bLocation, bEntityClass)));
            } else {
                // drop item
                Item it = HaxePluginHolder.getInstance().getMainThreadTaskQueue().queueExecutionOnMainThreadAndWaitForResult(() -> bWorld.dropItem(bLocation, new ItemStack(matTypeToSpawn)));
                return new SpawnedItemGameObjectAdapter(it);
            }
        } else {
            // spawn entity
            Entity ent = HaxePluginHolder.getInstance().getMainThreadTaskQueue().queueExecutionOnMainThreadAndWaitForResult(() -> bWorld.spawnEntity(bLocation, eTypeToSpawn));
            return TypeTool.initializeProperAdapter(ent);
        }
    }

    @Override
    public GameObject createGameObject(String s) {
        // Without coordinates the object spawns at x 0 and z 0, on top of the highest block in
        // that column.
        return spawnGameObject(s, new UnchangingThreeDimensional(0.0, bWorld.getHighestBlockYAt(0, 0), 0.0));
    }


    /**
     * Keeps only spawns that are encounters. Anything else the parent spawned is removed again and
     * null is returned.
     */
    public static class SpawningEncounterFactoryAdapter extends SpawningGameObjectFactoryAdapter implements SpawningEncounterFactory {

        public SpawningEncounterFactoryAdapter(World bWorld) {
            super(bWorld);
        }

        @Override
        public Encounter spawnGameObject(String name, ThreeDimensional coordinates) {
            GameObject spawnedObj = super.spawnGameObject(name, coordinates);
            if (spawnedObj instanceof Encounter)
                return (Encounter) spawnedObj;
            if (spawnedObj != null)
                spawnedObj.remove();
            return null;
        }
    }


    /**
     * Works like the encounter factory but for items: a spawn that is not an item is removed and
     * null is returned.
     */
    public static class SpawningItemFactoryAdapter extends SpawningGameObjectFactoryAdapter implements SpawningItemFactory {

        public SpawningItemFactoryAdapter(World bWorld) {
            super(bWorld);
        }

        @Override
        public nl.ixvitec.minecraft_api.Item spawnGameObject(String name, ThreeDimensional coordinates) {
            GameObject spawnedObj = super.spawnGameObject(name, coordinates);
            if (spawnedObj instanceof nl.ixvitec.minecraft_api.Item)
                return (nl.ixvitec.minecraft_api.Item) spawnedObj;
            if (spawnedObj != null)
                spawnedObj.remove();
            return null;
        }
    }
}
