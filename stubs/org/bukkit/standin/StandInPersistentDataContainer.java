// Stand-in for a Bukkit server (the host program, not rebuilt): a plain in-memory server that lets the loader run.
package org.bukkit.standin;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.NamespacedKey;
import org.bukkit.persistence.PersistentDataContainer;
import org.bukkit.persistence.PersistentDataType;

/** Persistent values by key. */
public class StandInPersistentDataContainer implements PersistentDataContainer {
    private final Map<NamespacedKey, Object> values = new ConcurrentHashMap<>();

    @Override
    public <T, Z> void set(NamespacedKey key, PersistentDataType<T, Z> type, Z value) {
        // The stub stores the value as given, without converting it through the type to a
        // primitive as a Bukkit server does.
        values.put(key, value);
    }

    @Override
    public <T, Z> Z get(NamespacedKey key, PersistentDataType<T, Z> type) {
        Object value = values.get(key);
        // A value of another type gives null here; a Bukkit server throws
        // IllegalArgumentException.
        return type.getComplexType().isInstance(value) ? type.getComplexType().cast(value) : null;
    }

    @Override
    public void remove(NamespacedKey key) {
        values.remove(key);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof StandInPersistentDataContainer && values.equals(((StandInPersistentDataContainer) other).values);
    }

    @Override
    public int hashCode() {
        return values.hashCode();
    }

    StandInPersistentDataContainer copy() {
        StandInPersistentDataContainer copy = new StandInPersistentDataContainer();
        copy.values.putAll(values);
        return copy;
    }
}
