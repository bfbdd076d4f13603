// Stand-in for the Bukkit API (no registry here serves it): only the members this project calls.
package org.bukkit.persistence;

import org.bukkit.NamespacedKey;

/** Values kept with their holder, by key and type. */
public interface PersistentDataContainer {
    <T, Z> void set(NamespacedKey key, PersistentDataType<T, Z> type, Z value);

    /** The value under that key, or null when none of that type is there. */
    <T, Z> Z get(NamespacedKey key, PersistentDataType<T, Z> type);

    void remove(NamespacedKey key);
}
