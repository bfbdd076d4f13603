/*
 * Wraps one Bukkit world behind the Haxe-facing World interface. It turns Bukkit players, entities
 * and blocks into adapter objects and Java collections into Haxe Arrays. The entity listings for
 * nearby objects, encounters and items run on the server main thread through the plugin's task
 * queue, and the caller blocks until the result returns; time changes are queued on the main
 * thread without waiting. Time is measured in days of 24000 ticks, and light as a fraction of
 * level 15. Item and encounter factories and environment lookups are new adapters bound to the
 * same world.
 */
package nl.ixvitec.haxeminecraftapiconversion.adapter;

import haxe.root.Array;

import nl.ixvitec.haxeminecraftapiconversion.HaxePluginHolder;
import nl.ixvitec.haxeminecraftapiconversion.TypeTool;
import nl.ixvitec.haxeminecraftapiconversion.adapter.gameObject.BlockGameObjectAdapter;
import nl.ixvitec.haxeminecraftapiconversion.adapter.gameObject.PlayerGameObjectAdapter;
import nl.ixvitec.haxeminecraftapiconversion.adapter.gameObject.SpawnedItemGameObjectAdapter;
import nl.ixvitec.haxeminecraftapiconversion.adapter.haxe.InterfaceImplementable;
import nl.ixvitec.minecraft_api.Block;
import nl.ixvitec.minecraft_api.Encounter;
import nl.ixvitec.minecraft_api.GameObject;
import nl.ixvitec.minecraft_api.Item;
import nl.ixvitec.minecraft_api.LocalizedEnviornment;
import nl.ixvitec.minecraft_api.Player;
import nl.ixvitec.minecraft_api.SpawningEncounterFactory;
import nl.ixvitec.minecraft_api.SpawningItemFactory;
import nl.ixvitec.minecraft_api.ThreeDimensional;
import nl.ixvitec.minecraft_api.World;

import org.bukkit.Location;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;

public class WorldAdapter extends InterfaceImplementable implements World {
	
	/**
	 * Ticks per in-game day: getPassedDays divides by it and addPassedDays multiplies by it, so
	 * 36000 ticks reads as 1.5 days.
	 */
	public static final short TICKS_IN_1_DAY = 24000;
	
	/**
	 * Highest light level, used to scale getLuminosityAt to 0..1; for example, level 12 gives 0.8.
	 */
	public static final byte MAX_LIGHT_LEVEL = 15;
	
	
	/**
	 * The wrapped world that every method reads or writes through.
	 */
	private final org.bukkit.World bWorld;
	
	
	public WorldAdapter(org.bukkit.World bWorld) {
		this.bWorld = bWorld;
	}
	
	
	/**
	 * Keeps the entity closest to loc by straight-line distance among those in the box of
	 * half-size maxDistance on each axis, so a corner entity up to about 1.73 times maxDistance
	 * away can still win. Returns null when the box is empty. On a tie the earlier entity stays,
	 * because only a strictly smaller distance replaces it.
	 */
	public Entity getNearestEntity(Location loc, double maxDistance) {
		Entity nearest = null;
		
		for (Entity ent : bWorld.getNearbyEntities(loc, maxDistance, maxDistance, maxDistance)) {
			if (nearest == null) {
				nearest = ent;
			}
			else {
				if (nearest.getLocation().distance(loc) > ent.getLocation().distance(loc)) {
					nearest = ent;
				}
			}
		}
		
		return nearest;
	}
	
	
	@Override
	public Block getBlockAt(ThreeDimensional location) {
		return new BlockGameObjectAdapter(bWorld.getBlockAt(TypeTool.hx3DToLocation(location, bWorld)));
	}
	
	@Override
	public Block getHighestBlockAt(double x, double z) {
		// Flooring instead of a plain int cast keeps negative coordinates on the right column: x =
		// -0.5 gives block -1, while a cast would give 0.
		return new BlockGameObjectAdapter(bWorld.getHighestBlockAt((int)Math.floor(x), (int)Math.floor(z)));
	}
	
	@Override
	public int getMaxBuildableY() {
		return bWorld.getMaxHeight();
	}
	
	@Override
	public int getMinBuildableY() {
		return bWorld.getMinHeight();
	}
	
	@Override
	public Array<Player> getPlayers() {
		Array<Player> players = new Array<>();
		for (org.bukkit.entity.Player bPlayer : bWorld.getPlayers()) {
			// Each call builds new adapters, one per player, in the world's list order.
			players.push(new PlayerGameObjectAdapter(bPlayer));
		}
		return players;
	}
	
	@Override
	public Array<GameObject> getGameObjectsNearCoordinates(ThreeDimensional coordinate, double maxDistance) {
		Array<GameObject> gameObjects = new Array<>();
		// The lookup runs on the main thread and this call waits for its result; the search is the
		// same per-axis box that getNearestEntity uses.
		Iterable<Entity> bEntities =
			HaxePluginHolder.getInstance().getMainThreadTaskQueue().queueExecutionOnMainThreadAndWaitForResult(
				() -> bWorld.getNearbyEntities(TypeTool.hx3DToLocation(coordinate, bWorld), maxDistance, maxDistance, maxDistance)
			);
		
		for (Entity bEntity : bEntities) {
			if (!(bEntity instanceof org.bukkit.entity.Player)) { // Players are not listed, as documented.
				gameObjects.push(TypeTool.initializeProperAdapter(bEntity));
			}
		}
		return gameObjects;
	}

	@Override
	public Array<Encounter> getEncounters() {
		Array<Encounter> encounters = new Array<>();
		// Only living entities are fetched, so dropped items and other non-living entities never
		// become encounters.
		Iterable<LivingEntity> bEntities =
			HaxePluginHolder.getInstance().getMainThreadTaskQueue().queueExecutionOnMainThreadAndWaitForResult(
				() -> bWorld.getLivingEntities()
			);
		
		for (LivingEntity bEntity : bEntities) {
    		if (!(bEntity instanceof org.bukkit.entity.Player)) { // Players are not listed as encounters.
    			encounters.push(TypeTool.initializeProperAdapter(bEntity));
    		}
    	}
    	return encounters;
	}

	@Override
	public Array<Item> getItems() {
		Array<Item> items = new Array<>();
		Iterable<Entity> bEntities =
			HaxePluginHolder.getInstance().getMainThreadTaskQueue().queueExecutionOnMainThreadAndWaitForResult(
				() -> bWorld.getEntities()
			);
		
		for (Entity bEntity : bEntities) {
			// Only dropped item entities are kept; every other entity in the world is skipped.
			if (bEntity instanceof org.bukkit.entity.Item) {
    			items.push(new SpawnedItemGameObjectAdapter((org.bukkit.entity.Item)bEntity));
    		}
		}
		return items;
	}

	@Override
	public double getPassedDays() {
		// Full time counts ticks for the whole world; for example, 30000 ticks gives 1.25 days.
		return bWorld.getFullTime() / (double)TICKS_IN_1_DAY;
	}

	@Override
	public void addPassedDays(double value) {
		// The target time is computed now on the calling thread, but the setter is only queued, so
		// a read straight after may still see the old time. For example, 0.25 adds 6000 ticks, and
		// a negative value moves time back.
		long newTimeVal = bWorld.getFullTime() + Math.round(TICKS_IN_1_DAY * value);
		
		if (value > 0.0) {
			HaxePluginHolder.getInstance().getMainThreadTaskQueue().queueExecutionOnMainThread(
				() -> bWorld.setFullTime(newTimeVal)
			);
		}
		else{
			HaxePluginHolder.getInstance().getMainThreadTaskQueue().queueExecutionOnMainThread(
				() -> bWorld.setFullTime(newTimeVal)
			);
		}
	}

	@Override
	public boolean isDayTime() {
		// The fractional part of the day decides it: 0.3 of a day (7200 ticks) counts as day, and
		// 0.5 or more counts as night.
		return getPassedDays() % 1 < 0.5;
	}

	@Override
	public SpawningItemFactory getItemFactory() {
		return new SpawningGameObjectFactoryAdapter.SpawningItemFactoryAdapter(bWorld);
	}

	@Override
	public SpawningEncounterFactory getEncounterFactory() {
		return new SpawningGameObjectFactoryAdapter.SpawningEncounterFactoryAdapter(bWorld);
	}

	@Override
	public double getLuminosityAt(ThreeDimensional threeDimensional) {
		// Dividing by a float keeps the fraction, so 0 maps to 0.0 and 15 to 1.0.
		return bWorld.getBlockAt(TypeTool.hx3DToLocation(threeDimensional, bWorld)).getLightLevel() / (float)MAX_LIGHT_LEVEL;
	}

	@Override
	public LocalizedEnviornment getEnvironmentAt(ThreeDimensional threeDimensional) {
		return new LocalizedEnvironmentAdapter(bWorld, threeDimensional);
	}

	@Override
	public String getName() {
		return bWorld.getName();
	}

	@Override
	public String getUniqueIdentifier() {
		return bWorld.getUID().toString();
	}

}
