/*
 * Entry point to game-wide state: the worlds, the item factory, the message builder and the
 * current difficulty.
 */
package nl.ixvitec.minecraft_api;

import haxe.lang.IHxObject;
import haxe.root.Array;

/**
  * The Minecraft Game.
  **/
public interface Game extends IHxObject {
	public Array<World> getWorlds();
	public ConstructingItemFactory getItemFactory();
	public DisplayableMessageBuilder getDisplayableMessageBuilder();
	public Difficulty getDifficulty();
}
