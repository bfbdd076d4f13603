/*
 * Runs Haxe plugins inside a Bukkit server by driving them through the server's own plugin
 * lifecycle. onLoad must come first: it sets the static instance, builds the logger, main-thread
 * queue, thread pool and registerer, and then loads every gate from getPluginsToLoad, giving each
 * one a PluginAdapter kept in loadedPlugins in load order. onEnable and onDisable then enable or
 * disable each loaded gate in that order, and onDisable finally waits for the thread pool. Every
 * adapter, including those made on request for Java plugins, is wired to the same four memory
 * maps, so a value written by one plugin is read by all.
 */
package nl.ixvitec.haxeminecraftapiconversion;

import haxe.root.Array;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import nl.ixvitec.haxeminecraftapiconversion.adapter.ConsoleLoggerAdapter;
import nl.ixvitec.haxeminecraftapiconversion.adapter.GameAdapter;
import nl.ixvitec.haxeminecraftapiconversion.adapter.LoggerAdapter;
import nl.ixvitec.haxeminecraftapiconversion.adapter.MapSharedPluginMemoryAdapter;
import nl.ixvitec.haxeminecraftapiconversion.adapter.SchedulerAdapter;
import nl.ixvitec.haxeminecraftapiconversion.adapter.SharedPluginMemoryAdapter;
import nl.ixvitec.haxeminecraftapiconversion.api.SharedPluginMemoryJava;
import nl.ixvitec.haxeminecraftapiconversion.command.CommandHandler;
import nl.ixvitec.haxeminecraftapiconversion.event.EventListener;
import nl.ixvitec.minecraft_api.Gate;
import nl.ixvitec.minecraft_api.Plugin;
import nl.ixvitec.minecraft_api.Registerer;
import nl.ixvitec.minecraft_api.SemanticVersion;
import nl.ixvitec.minecraft_api.implementation.UnchangingSemanticVersion;

import org.bukkit.plugin.java.JavaPlugin;

/**
 * The Bukkit plugin that holds the Haxe plugins: it gives each one its {@link PluginAdapter} and
 * enables, disables, loads and unloads them.
 */
public abstract class HaxePluginHolder extends JavaPlugin {
    /** The version of the loader, as in its plugin.yml */
    public static final SemanticVersion VERSION = new UnchangingSemanticVersion(1, 0, 0, null, null);
    /**
     * How long onDisable waits for the thread pool's tasks, once every Haxe plugin is disabled.
     */
    private static final long TASK_SHUTDOWN_TIMEOUT_IN_SECONDS = 10;
    /**
     * Null until onLoad runs, so adapters that call getInstance work only after the server has
     * loaded this plugin.
     */
    private static HaxePluginHolder instance;

    /**
     * The LinkedHashMap keeps load order for onEnable and onDisable. The synchronized wrapper
     * covers single calls but not iteration, which is why the loops below and
     * getLoadedPluginAdapters work on copies.
     */
    private final Map<Gate, PluginAdapter> loadedPlugins = Collections.synchronizedMap(new LinkedHashMap<>());
    /**
     * One adapter per Java plugin, made on its first getSharedPluginMemory call. These are never
     * enabled or disabled and never appear among the other Haxe plugins.
     */
    private final Map<org.bukkit.plugin.Plugin, PluginAdapter> spigotPluginsAdapters = Collections.synchronizedMap(new LinkedHashMap<>());
    // the memories all plugins share
    private final Map<String, String> stringMemory = Collections.synchronizedMap(new HashMap<>());
    /**
     * Each memory map is handed, with its type label, to the adapter of every plugin in
     * createPluginAdapter, so a key set by one plugin is visible to all of them.
     */
    private final Map<String, Object> floatMemory = Collections.synchronizedMap(new HashMap<>());
    private final Map<String, Object> boolMemory = Collections.synchronizedMap(new HashMap<>());
    private final Map<String, Object> objectMemory = Collections.synchronizedMap(new HashMap<>());

    private LoggerAdapter libraryLogger;
    /**
     * The thread onLoad runs on, taken as the server's main thread by the task queue and the
     * schedulers.
     */
    private Thread mainThread;
    private MainThreadTaskQueue mainThreadTaskQueue;
    private ThreadedExecutor threadPool;
    private Registerer registerer;

    public static HaxePluginHolder getInstance() {
        return instance;
    }

    /** All Haxe plugins that should be loaded at start */
    protected abstract Collection<Gate> getPluginsToLoad();

    /** The Haxe plugin with the given name, or null if none is found */
    protected abstract Gate getSinglePluginToLoad(String pluginName);

    /** The first word of every command of the Haxe plugins, as in the plugin.yml */
    public abstract String getCommandsPrefix();

    @Override
    public void onLoad() {
        instance = this;
        libraryLogger = new LoggerAdapter(getPluginNameCapitals());
        libraryLogger.addReceiver(new ConsoleLoggerAdapter(null));
        mainThread = Thread.currentThread();
        mainThreadTaskQueue = new MainThreadTaskQueue(this, mainThread);
        // Pool threads get the same priority as the main thread.
        threadPool = new ThreadedExecutor(mainThread.getPriority());
        registerer = new RegistererAdapter(getPluginNameCapitals(), new EventListener(), CommandHandler.getInstance());
        for (Gate gate : getPluginsToLoad()) {
            load(gate);
        }
    }

    @Override
    public void onEnable() {
        // The copy lets a plugin's enable code load or unload plugins without breaking this loop.
        for (Gate gate : new ArrayList<>(loadedPlugins.keySet())) {
            enablePlugin(gate);
        }
    }

    @Override
    public void onDisable() {
        for (Gate gate : new ArrayList<>(loadedPlugins.keySet())) {
            disablePlugin(gate);
        }
        // Runs after every plugin is disabled, so tasks they started still get up to 10 seconds to
        // finish.
        threadPool.shutdownAwaiting(TASK_SHUTDOWN_TIMEOUT_IN_SECONDS);
    }

    private void load(Gate gate) {
        // The trailing "Gate" is cut from the class name: WorldGate gives World and GateKeeperGate
        // gives GateKeeper, because "$" anchors the match at the end. A class whose name does not
        // end in Gate keeps its full name.
        String pluginName = gate.getClass().getSimpleName().replaceFirst(Gate.class.getSimpleName() + "$", "");
        // Loading the same gate again replaces its adapter. Two gates with the same name exclude
        // each other in getOtherLoadedHaxePlugins, which matches on name.
        loadedPlugins.put(gate, createPluginAdapter(pluginName));
        libraryLogger.log("Loaded Haxe plugin " + pluginName);
    }

    private PluginAdapter createPluginAdapter(String pluginName) {
        SharedPluginMemoryAdapter sharedPluginMemory = new SharedPluginMemoryAdapter(
                new MapSharedPluginMemoryAdapter<>(stringMemory, "string"),
                new MapSharedPluginMemoryAdapter<>(floatMemory, "float"),
                new MapSharedPluginMemoryAdapter<>(boolMemory, "bool"),
                new MapSharedPluginMemoryAdapter<>(objectMemory, "object"));
        // Each plugin gets its own SchedulerAdapter, but all of them share the thread pool and the
        // main thread. The two suppliers build their lists when called, so the lists reflect the
        // plugins loaded at that moment.
        PluginAdapter pluginAdapter = new PluginAdapter(
                new GameAdapter(),
                getDataFolder().getAbsolutePath(),
                pluginName,
                new SchedulerAdapter(getServer().getScheduler(), this, threadPool, mainThread),
                () -> getOtherLoadedPlugins(),
                () -> getOtherLoadedHaxePlugins(pluginName),
                sharedPluginMemory);
        // The memory is made before the adapter that owns it, so its owner can only be set here,
        // afterwards.
        sharedPluginMemory.setPlugin(pluginAdapter);
        return pluginAdapter;
    }

    private Array<org.bukkit.plugin.Plugin> getOtherLoadedPlugins() {
        Array<org.bukkit.plugin.Plugin> plugins = new Array<>();
        for (org.bukkit.plugin.Plugin plugin : getServer().getPluginManager().getPlugins()) {
            // Only the holder itself is left out; every other Bukkit plugin is included.
            if (plugin != this) {
                plugins.push(plugin);
            }
        }
        return plugins;
    }

    private Array<Plugin> getOtherLoadedHaxePlugins(String pluginName) {
        Array<Plugin> plugins = new Array<>();
        for (PluginAdapter plugin : getLoadedPluginAdapters()) {
            if (!plugin.getName().equals(pluginName)) {
                plugins.push(plugin);
            }
        }
        return plugins;
    }

    /**
     * Loads the Haxe plugin with the given name, without enabling it
     * @return the plugin's gate, or null if no plugin with that name is found
     */
    public Gate loadPluginByName(String pluginName) {
        Gate gate = getSinglePluginToLoad(pluginName);
        // An unknown name loads nothing and returns null.
        if (gate != null) {
            load(gate);
        }
        return gate;
    }

    public void enablePlugin(Gate gate) {
        // The gate must have been loaded, because both this line and the log line look up its
        // adapter.
        gate.enable(loadedPlugins.get(gate));
        libraryLogger.log("Enabled Haxe plugin " + loadedPlugins.get(gate).getName());
    }

    /** Disables the plugin and clears the tasks it scheduled */
    public void disablePlugin(Gate gate) {
        PluginAdapter pluginAdapter = loadedPlugins.get(gate);
        gate.disable(pluginAdapter);
        ((SchedulerAdapter) pluginAdapter.getScheduler()).clearScheduledTasks();
        libraryLogger.log("Disabled Haxe plugin " + pluginAdapter.getName());
    }

    /** Unregisters the plugin's commands and events */
    public void unregisterPlugin(Gate gate) {
        Registerer pluginRegisterer = loadedPlugins.get(gate).getRegisterer();
        for (Object command : TypeTool.toNativeArray(pluginRegisterer.getRegisteredCommands())) {
            pluginRegisterer.unregisterCommand((nl.ixvitec.minecraft_api.Command) command);
        }
        for (Object event : TypeTool.toNativeArray(pluginRegisterer.getRegisteredEvents())) {
            pluginRegisterer.unregisterEvent((nl.ixvitec.minecraft_api.Event) event);
        }
    }

    public void unloadPlugin(Gate gate) {
        // This only drops the adapter. Disabling and unregistering are the separate calls above,
        // and the gate must still be loaded or the log line has no adapter.
        PluginAdapter pluginAdapter = loadedPlugins.remove(gate);
        libraryLogger.log("Unloaded Haxe plugin " + pluginAdapter.getName());
    }

    /**
     * Connects a Java (Bukkit) plugin to the memory the Haxe plugins share: its changes reach their
     * subscriptions and theirs reach its callbacks.
     */
    public SharedPluginMemoryJava getSharedPluginMemory(org.bukkit.plugin.Plugin javaPlugin) {
        // computeIfAbsent makes at most one adapter per Java plugin, named after it, so repeated
        // calls give that plugin the same memory view.
        return (SharedPluginMemoryJava) spigotPluginsAdapters
                .computeIfAbsent(javaPlugin, plugin -> createPluginAdapter(plugin.getName()))
                .getSharedPluginMemory();
    }

    public Map<Gate, PluginAdapter> getLoadedPlugins() {
        // Returns the live synchronized map itself, so changes made by callers change which
        // plugins are loaded.
        return loadedPlugins;
    }

    public Collection<PluginAdapter> getLoadedPluginAdapters() {
        // A copy, so callers can iterate while plugins are loaded or unloaded.
        return new ArrayList<>(loadedPlugins.values());
    }

    public Collection<PluginAdapter> getSpigotPluginsAdapters() {
        return new ArrayList<>(spigotPluginsAdapters.values());
    }

    public String getPluginNameCapitals() {
        // Used in onLoad as the name of the loader's logger and registerer.
        return StringTool.getOnlyCapitalsOf(getName());
    }

    public LoggerAdapter getLibraryLogger() {
        return libraryLogger;
    }

    public ThreadedExecutor getThreadPool() {
        return threadPool;
    }

    public MainThreadTaskQueue getMainThreadTaskQueue() {
        return mainThreadTaskQueue;
    }

    /** The registerer of the loader's own commands */
    public Registerer getRegisterer() {
        return registerer;
    }
}
