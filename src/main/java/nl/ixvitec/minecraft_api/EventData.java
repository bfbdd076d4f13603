/*
 * Carries an event's payload as lists grouped by kind, plus a cancelled flag.
 */
package nl.ixvitec.minecraft_api;

import haxe.lang.IHxObject;
import haxe.root.Array;

/**
  * The data passed to an event when it occurs.
  **/
public interface EventData extends IHxObject {
	public boolean isCancelled();
	public Array<Player> getPlayers();
	public Array<Encounter> getEncounters();
	public Array<Item> getItems();
	public Array<Block> getBlocks();
	public Array<Workspace> getWorkspaces();
	public Array<Inventory> getInventories();
	/**
	 * Integers, booleans and floats come back as Array<Object>, so elements are boxed and must be
	 * cast.
	 */
	public Array<Object> getIntegers();
	public Array<Object> getBooleans();
	public Array<Object> getFloats();
	public Array<String> getStrings();
	public Array<String> getEnumValues();
	/**
	 * Calls a function by name with the given arguments; the result type T is fixed by the caller.
	 */
	public <T> T tryExecute(String function, Array arguments);
	public Object asDynamic();
}
