package nl.ixvitec.haxeminecraftapiconversion.adapter;

import nl.ixvitec.haxeminecraftapiconversion.HaxePluginHolder;
import nl.ixvitec.haxeminecraftapiconversion.adapter.haxe.InterfaceImplementable;
import nl.ixvitec.minecraft_api.SerialDataHolder;

import org.bukkit.NamespacedKey;
import org.bukkit.persistence.PersistentDataContainer;
import org.bukkit.persistence.PersistentDataType;

/**
 * An adapter of the Bukkit PersistentDataContainer specialized in 
 * the String type.
 */
public class PersistentDataContainerAdapter extends InterfaceImplementable implements SerialDataHolder<String> {
    private final PersistentDataContainer bDataContainer; 
    public PersistentDataContainerAdapter(PersistentDataContainer bDataContainer) {
        this.bDataContainer = bDataContainer;
    }
    private static NamespacedKey getNamespacedKeyFor(String key) {
        return new NamespacedKey(HaxePluginHolder.getInstance(), "persistent-data-" + key);
    }
    public String getValue(String key) {
        return bDataContainer.get(getNamespacedKeyFor(key), PersistentDataType.STRING);
    }
    public boolean setValue(String key, String value) {
        if (value == null) {
           bDataContainer.remove(getNamespacedKeyFor(key));
           return true;
        }
        bDataContainer.set(getNamespacedKeyFor(key), PersistentDataType.STRING, value);
        return true;
    }
}
