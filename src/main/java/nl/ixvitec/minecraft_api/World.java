package nl.ixvitec.minecraft_api;

import haxe.lang.IHxObject;
import haxe.root.Array;

/**
 * Players come only from getPlayers, because getGameObjectsNearCoordinates leaves them out. Items
 * held in a player's inventory are missing from getItems. The Y bounds are ints, while the
 * coordinate queries take doubles. New items and encounters are spawned through getItemFactory and
 * getEncounterFactory.
 */
public interface World extends IHxObject, Identifiable, Named {
	
/**
	Returns the Block at the given ThreeDimensional position.
**/
public Block getBlockAt(ThreeDimensional at);

/**
	Returns the most elevated Block in this world that is horizontally at the given coordinates.
**/
public Block getHighestBlockAt(double x, double z);

/**
	The maximum buildable and interactable Y position in this world.
**/
public int getMaxBuildableY();

/**
	The minimum buildable and interactable Y position in this world.
**/
public int getMinBuildableY();

/**
	Returns all players in this world.
**/
public Array<Player> getPlayers();

/**
	Gets all not player game objects that are present in this world and within the proximity of given distance.

	@param proximity in meters.
**/
public Array<GameObject> getGameObjectsNearCoordinates(ThreeDimensional near, double proximity);

/**
	Returns all encounters in this world
**/
public Array<Encounter> getEncounters();

/**
	Returns all items present in this world but not on a player's inventory.
**/
public Array<Item> getItems();

/**
	Returns the amount of in-game elapsed days.
**/
public double getPassedDays();

/**
	Adds given amount of days to the passed time.
**/
public void addPassedDays(double days);

/**
	Whether there is daylight.
**/
public boolean isDayTime();

/**
	Returns the SpawningItemFactory for this world.
**/
public SpawningItemFactory getItemFactory();

/**
	Returns the SpawningEncounterFactory for this world.
**/
public SpawningEncounterFactory getEncounterFactory();

/**
	Get the luminosity at any given point.

	@returns Luminosity as a number between [0,1] inclusive.
**/
public double getLuminosityAt(ThreeDimensional position);

/**
	Returns the localized environment at any given point.
**/
public LocalizedEnviornment getEnvironmentAt(ThreeDimensional position);
}
