/*
 * Gives one Haxe plugin its view of the server. The constructor builds four helpers: a logger
 * named by the capital letters of the plugin name, a console logger added as a receiver of that
 * logger, a registerer bound to a new EventListener and the CommandHandler instance, and a file
 * system manager for a folder derived from the loader's data path. Most other methods only hand
 * out these helpers or the constructor arguments. The two loaded-plugin getters run
 * caller-supplied callables, so their lists are worked out on each call. Shared-memory set
 * callbacks sit in a mutable map that is handed out directly.
 */
package nl.ixvitec.haxeminecraftapiconversion;

import haxe.root.Array;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import nl.ixvitec.haxeminecraftapiconversion.adapter.ConsoleLoggerAdapter;
import nl.ixvitec.haxeminecraftapiconversion.adapter.FileSystemManagerAdapter;
import nl.ixvitec.haxeminecraftapiconversion.adapter.LoggerAdapter;
import nl.ixvitec.haxeminecraftapiconversion.adapter.haxe.InterfaceImplementable;
import nl.ixvitec.haxeminecraftapiconversion.api.Callback;
import nl.ixvitec.haxeminecraftapiconversion.command.CommandHandler;
import nl.ixvitec.haxeminecraftapiconversion.event.EventListener;
import nl.ixvitec.minecraft_api.ConsoleLogger;
import nl.ixvitec.minecraft_api.FileSystemManager;
import nl.ixvitec.minecraft_api.Game;
import nl.ixvitec.minecraft_api.Logger;
import nl.ixvitec.minecraft_api.Plugin;
import nl.ixvitec.minecraft_api.Registerer;
import nl.ixvitec.minecraft_api.Scheduler;
import nl.ixvitec.minecraft_api.SemanticVersion;
import nl.ixvitec.minecraft_api.SharedPluginMemory;

public class PluginAdapter extends InterfaceImplementable implements Plugin {
    /** name of the Haxe plugin */
    private final String name;
    private final Game game;
    private final Scheduler scheduler;

    /**
     * Invoked on every getOtherLoadedPlugins call rather than cached; its exceptions are caught
     * there.
     */
    private final Callable<haxe.root.Array<org.bukkit.plugin.Plugin>> otherLoadedPluginsGetter;
    private final Callable<haxe.root.Array<Plugin>> otherLoadedHaxePluginsGetter;
    /**
     * Starts empty and is only filled through the live map that getSharedMemorySetCallbacks
     * returns.
     */
    private final Map<String, Callback> sharedMemorySetCallbacks = new HashMap<>();
    private final SharedPluginMemory sharedPluginMemory;

    private final RegistererAdapter registererAdapter;
    private final FileSystemManagerAdapter fileSystemManager;
    private final ConsoleLoggerAdapter consoleLogger;
    private final LoggerAdapter logger;

    public PluginAdapter(
            Game game,
            String pluginLoaderDataFolderPath,
            String name,
            Scheduler scheduler,
            Callable<haxe.root.Array<org.bukkit.plugin.Plugin>> otherLoadedPluginsGetter,
            Callable<haxe.root.Array<Plugin>> otherLoadedHaxePluginsGetter,
            SharedPluginMemory sharedPluginMemory
            ) {
        super();
        this.name = name;
        this.game = game;
        this.scheduler = scheduler;

        this.otherLoadedPluginsGetter = otherLoadedPluginsGetter;
        this.otherLoadedHaxePluginsGetter = otherLoadedHaxePluginsGetter;
        this.sharedPluginMemory = sharedPluginMemory;

        // Must come after name is assigned, because getNameCapitals reads this.name; a plugin
        // named "HaxeTest" gets a logger named "HT".
        this.logger = new LoggerAdapter(this.getNameCapitals());
        // The console logger receives this adapter while registererAdapter and fileSystemManager
        // are still unassigned, so anything it reads from the adapter here sees null for those
        // two.
        this.consoleLogger = new ConsoleLoggerAdapter(this);
        // Done after both loggers exist, so messages sent to the plugin logger are also passed on
        // to the console logger.
        this.getLoggerHolderAdapter().addReceiver(this.getConsoleLoggerAdapter());
        this.registererAdapter = new RegistererAdapter(this.getNameCapitals(), new EventListener(), CommandHandler.getInstance());

        // the plugin's data folder sits next to the loader's data folder, named after the plugin
        final File dataFolder = new File(pluginLoaderDataFolderPath.substring(0, pluginLoaderDataFolderPath.lastIndexOf(File.separatorChar)) + File.separatorChar + this.getName());

        // For a loader path "/srv/plugins/Loader" and a plugin "MyPlugin", the part before the
        // last separator is "/srv/plugins", giving "/srv/plugins/MyPlugin". A path without a
        // separator makes lastIndexOf return -1, and substring then throws.
        this.fileSystemManager = new FileSystemManagerAdapter(
                dataFolder,
                this.getName(),
                this.getLoggerHolderAdapter(),
                this.getConsoleLoggerAdapter()
        );
    }

    @Override
    public String getNameCapitals() {
        // Recomputed on each call by keeping only the uppercase letters of the name.
        return StringTool.getOnlyCapitalsOf(this.getName());
    }

    @Override
    public Game getGame() {
        return this.game;
    }

    @Override
    public Registerer getRegisterer() {
        return this.registererAdapter;
    }

    @Override
    public FileSystemManager getFileSystemManager() {
        return this.fileSystemManager;
    }

    @Override
    public Scheduler getScheduler() {
        return this.scheduler;
    }

    @Override
    public haxe.root.Array<org.bukkit.plugin.Plugin> getOtherLoadedPlugins() {
        // Any exception from the callable is printed and turned into null, so callers must handle
        // a null array.
        try {
            return this.otherLoadedPluginsGetter.call();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public haxe.root.Array<Plugin> getOtherLoadedHaxePlugins() {
        // Same contract as getOtherLoadedPlugins: failure gives null, not an empty array.
        try {
            return this.otherLoadedHaxePluginsGetter.call();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public SharedPluginMemory getSharedPluginMemory() {
        return this.sharedPluginMemory;
    }

    @Override
    public SemanticVersion getLoaderVersion() {
        // A static constant of HaxePluginHolder, so every adapter reports the same loader version.
        return HaxePluginHolder.VERSION;
    }

    @Override
    public String getName() {
        return this.name;
    }

    /**
     * Public and typed as LoggerAdapter so code in this package can reach addReceiver;
     * getLoggerHolder hands the same object out as a plain Logger.
     */
    public LoggerAdapter getLoggerHolderAdapter() {
        return this.logger;
    }

    @Override
    public Logger getLoggerHolder() {
        return this.getLoggerHolderAdapter();
    }

    @Override
    public ConsoleLogger getConsoleLogger() {
        return this.getConsoleLoggerAdapter();
    }

    private ConsoleLoggerAdapter getConsoleLoggerAdapter() {
        return this.consoleLogger;
    }

    /**
     * Returns the field itself, so additions and removals by callers change this adapter's state.
     */
    public Map<String, Callback> getSharedMemorySetCallbacks() {
        return this.sharedMemorySetCallbacks;
    }
}
