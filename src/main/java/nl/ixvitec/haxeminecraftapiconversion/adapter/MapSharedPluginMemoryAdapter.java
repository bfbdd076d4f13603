/*
 * Stores shared values in a map under string keys on behalf of one plugin and logs every read and
 * write. After each write, it notifies every loaded plugin adapter and Spigot plugin adapter that
 * registered a callback for that key. setPlugin must be called before getValue, setValue or
 * valueChanged, because each of them dereferences plugin. Callbacks live in each PluginAdapter's
 * own map, so there is at most one per key per plugin.
 */
package nl.ixvitec.haxeminecraftapiconversion.adapter;

import haxe.lang.Function;

import java.util.Collection;
import java.util.Map;

import nl.ixvitec.haxeminecraftapiconversion.HaxePluginHolder;
import nl.ixvitec.haxeminecraftapiconversion.PluginAdapter;
import nl.ixvitec.haxeminecraftapiconversion.adapter.haxe.InterfaceImplementable;
import nl.ixvitec.haxeminecraftapiconversion.api.Callback;
import nl.ixvitec.minecraft_api.SharedMemory;

import org.bukkit.ChatColor;

/**
 * An adapter for a synchronized Map used as a shared memory.
 */
public class MapSharedPluginMemoryAdapter <T> extends InterfaceImplementable implements SharedMemory<T> {
    private PluginAdapter plugin = null; 
    private final Map<String, T> storage;
    private final String memoryName;
    public MapSharedPluginMemoryAdapter(Map<String, T> synchronousStorageMap, String memoryName) {
        storage = synchronousStorageMap;
        this.memoryName = memoryName;
    }
    /**
     * Only the first non-null plugin is kept, and later calls are ignored.
     */
    public void setPlugin(PluginAdapter plugin) {
        if (this.plugin == null)
            this.plugin = plugin;
    }
    public T getValue(String key) {
        T value = storage.get(key);
        HaxePluginHolder.getInstance().getLibraryLogger().log(plugin.getName() + " retrieved " + memoryName + " \""+ key + "\"");
        return value;
    }
    public void setValue(String key, Object value) {
        // The previous value is captured before the change so that callbacks receive both the old
        // and the new value.
        T oldValue = storage.get(key);
        // Writing null deletes the key. Callbacks are still notified, with null as the new value.
        if (value == null) {
            storage.remove(key);
            HaxePluginHolder.getInstance().getLibraryLogger().log(plugin.getName() + " removed " + identifier(key));
        } else {
            storage.put(key, (T) value);
            HaxePluginHolder.getInstance().getLibraryLogger().log(plugin.getName() + " set " + identifier(key) +" to " + value);
        }
        
        // Each callback runs synchronously in the writer's thread. A failure is caught per plugin,
        // logged with the uncoloured identifier and printed, and the loop continues with the next
        // plugin.
        Collection<PluginAdapter> respondablePlugins = HaxePluginHolder.getInstance().getLoadedPluginAdapters();
        respondablePlugins.addAll(HaxePluginHolder.getInstance().getSpigotPluginsAdapters());
        for (PluginAdapter aPlugin : respondablePlugins) {
            if (aPlugin.getSharedMemorySetCallbacks().containsKey(key)) {
                HaxePluginHolder.getInstance().getLibraryLogger().log(aPlugin.getName()+ " is responding to " + identifier(key));
                try {
                    aPlugin.getSharedMemorySetCallbacks().get(key).respond(oldValue, value);
                } catch (Exception ex) {
                    HaxePluginHolder.getInstance().getLibraryLogger().warn("An error occurred in " + aPlugin.getName()+ "'s response to " + colorlessIdentifier(key));
                    ex.printStackTrace();
                }
            }
        }
    }
    /**
     * Wraps a Haxe function as a Callback that receives the old and new value as its two
     * arguments. A null function unsubscribes.
     */
    public void valueChanged(String key, Function callback) {
        valueChanged(key, callback == null ? null : (oldValue, newValue) -> {
            callback.__hx_invokeDynamic(new Object[]{oldValue, newValue});
        });
    }
    /**
     * Putting a callback replaces any earlier one this plugin held for the key, and null removes
     * it.
     */
    public <CallbackType> void valueChanged(String key, Callback<CallbackType> callback) {
        if (callback == null) {
            plugin.getSharedMemorySetCallbacks().remove(key);
            HaxePluginHolder.getInstance().getLibraryLogger().log(plugin.getName() + " unsubscribed from value changes of " + identifier(key));
        }
        else {
            plugin.getSharedMemorySetCallbacks().put(key, callback);
            HaxePluginHolder.getInstance().getLibraryLogger().log(plugin.getName() + " subscribed to value changes of " + identifier(key));
        }
    }

    /**
     * Adds chat colour codes around the memory name for library log lines; colorlessIdentifier
     * gives the same text without colour codes for warnings.
     */
    private String identifier(String key) {
        return ChatColor.AQUA + memoryName + " memory" + ChatColor.RESET + " \"" + key + '\"';
    }
    private String colorlessIdentifier(String key) {
        return memoryName + " memory \"" + key + '\"';
    }
}
