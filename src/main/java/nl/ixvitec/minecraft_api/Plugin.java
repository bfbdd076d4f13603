package nl.ixvitec.minecraft_api;

import haxe.lang.IHxObject;
import haxe.root.Array;

/**
  * An intermediary between one plugin and the game with features specific to the loaded plugin.
  **/
public interface Plugin extends IHxObject, Named {
	public String getNameCapitals();
	public Game getGame();
	public Registerer getRegisterer();
	public FileSystemManager getFileSystemManager();
	public Logger getLoggerHolder();
	public ConsoleLogger getConsoleLogger();
	public Scheduler getScheduler();
	public SharedPluginMemory getSharedPluginMemory();
	/**
	 * Untyped Array of other plugins; getOtherLoadedHaxePlugins gives those typed as Plugin.
	 */
	public Array getOtherLoadedPlugins();
	public Array<Plugin> getOtherLoadedHaxePlugins();
	/**
	 * Version of the loader, not of this plugin.
	 */
	public SemanticVersion getLoaderVersion();
}
