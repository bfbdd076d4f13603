package nl.ixvitec.minecraft_api;

import haxe.lang.IHxObject;
import haxe.root.Array;

/**
  * An object that registers a plugin's events, commands and recipes.
  **/
public interface Registerer extends IHxObject {
	/**
	 * Each register and unregister call reports success as a boolean.
	 */
	public boolean registerEvent(Event event);
	public boolean unregisterEvent(Event event);
	public boolean registerCommand(Command command);
	public boolean unregisterCommand(Command command);
	/**
	 * Recipes can only be registered; no unregister methods exist here.
	 */
	public boolean registerShapedRecipe(ShapedRecipe shapedRecipe);
	public boolean registerShapelessRecipe(ShapelessRecipe shapelessRecipe);
	/**
	  * Returns the registered events.
	  **/
	public Array<Event> getRegisteredEvents();
	/**
	  * Returns the registered commands.
	  **/
	public Array<Command> getRegisteredCommands();
}
