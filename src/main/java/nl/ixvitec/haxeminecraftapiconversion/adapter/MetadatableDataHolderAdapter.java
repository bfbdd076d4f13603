/*
 * Stores properties as Bukkit metadata on a Metadatable, scoped to the plugin instance held by
 * HaxePluginHolder. Values set by other plugins under the same key are never returned or removed
 * here.
 */
package nl.ixvitec.haxeminecraftapiconversion.adapter;

import nl.ixvitec.haxeminecraftapiconversion.HaxePluginHolder;
import nl.ixvitec.haxeminecraftapiconversion.adapter.haxe.InterfaceImplementable;
import nl.ixvitec.minecraft_api.PropertyHolder;

import org.bukkit.metadata.FixedMetadataValue;
import org.bukkit.metadata.MetadataValue;
import org.bukkit.metadata.Metadatable;

public class MetadatableDataHolderAdapter extends InterfaceImplementable implements PropertyHolder<Object> {
    private final Metadatable bMetadatable;
    public MetadatableDataHolderAdapter(Metadatable bMetadatable) {
        this.bMetadatable = bMetadatable;
    }

    @Override
    public Object getProperty(String key) {
        // Returns the first value owned by this plugin. If the key is missing or no value is owned
        // by this plugin, it returns null.
        if (bMetadatable.hasMetadata(key)) {
            for (MetadataValue mdv : bMetadatable.getMetadata(key)) {
                if (mdv != null && mdv.getOwningPlugin() == HaxePluginHolder.getInstance()) {
                    try {
                       return mdv.value();
                    } catch (ClassCastException ex) {
                        HaxePluginHolder.getInstance().getLibraryLogger().warn("Failed to cast metadata value " + mdv.value() + " to requested class. " + ex.getMessage());
                    }
                }
            }
        }
        else return null;
        return null;
    }
    @Override
    public boolean setProperty(String key, Object value) {
        // A null value removes only this plugin's entry for the key. Both branches report success
        // unconditionally.
        if (value == null) {
            bMetadatable.removeMetadata(key, HaxePluginHolder.getInstance());
            return true;
        }
        // Bukkit keeps one value per owning plugin and key, so this replaces this plugin's earlier
        // value.
        bMetadatable.setMetadata(key, new FixedMetadataValue(HaxePluginHolder.getInstance(), value));
        return true;
    }
}
