/*
 * Stores string values in a Bukkit PersistentDataContainer under namespaced keys derived from
 * arbitrary caller keys. Every key gets a fixed prefix, and each disallowed character is replaced
 * by its code point between dashes.
 */
package nl.ixvitec.haxeminecraftapiconversion.adapter;

import java.util.regex.Pattern;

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
    /**
     * Matches one character outside the allowed set; capitals are listed here because the key
     * constructor lowers them.
     */
    private static final Pattern INVALID_KEY_CHARACTER = Pattern.compile("[^A-Za-z0-9/._-]");
    private final PersistentDataContainer bDataContainer; 
    public PersistentDataContainerAdapter(PersistentDataContainer bDataContainer) {
        this.bDataContainer = bDataContainer;
    }
    /**
     * For example, "My Key!" becomes "persistent-data-my-32-key-33-", because space is code point
     * 32 and '!' is 33. Keys that differ only in letter case therefore map to the same entry.
     */
    private static NamespacedKey getNamespacedKeyFor(String key) {
        // a Bukkit key holds only a-z, 0-9, '/', '.', '_' and '-' (capitals are lowered): other characters go by their code
        return new NamespacedKey(HaxePluginHolder.getInstance(), "persistent-data-" + INVALID_KEY_CHARACTER.matcher(key).replaceAll(character -> "-" + character.group().codePointAt(0) + "-"));
    }
    /**
     * Bukkit returns null when no string is stored under the derived key.
     */
    public String getValue(String key) {
        return bDataContainer.get(getNamespacedKeyFor(key), PersistentDataType.STRING);
    }
    public boolean setValue(String key, String value) {
        // Null removes the entry, and both paths return true.
        if (value == null) {
           bDataContainer.remove(getNamespacedKeyFor(key));
           return true;
        }
        bDataContainer.set(getNamespacedKeyFor(key), PersistentDataType.STRING, value);
        return true;
    }
}
