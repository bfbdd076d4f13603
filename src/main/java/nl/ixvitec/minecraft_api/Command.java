package nl.ixvitec.minecraft_api;

import haxe.lang.IHxObject;
import haxe.root.Array;

/**
  * A command that can be called with additional arguments by the console, players, blocks or other game objects
  **/
public interface Command extends IHxObject, Named {
	/**
	 * One entry point per caller kind; arguments arrive as an array of strings.
	 */
	public void executeByConsole(ConsoleLogger logger, Array<String> arguments);
	public void executeByPlayer(Player player, Array<String> arguments);
	public void executeByBlock(Block block, Array<String> arguments);
	public void executeByGameObject(GameObject object, Array<String> arguments);
}
