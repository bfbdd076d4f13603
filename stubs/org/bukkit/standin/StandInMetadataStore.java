// Stand-in for a Bukkit server (the host program, not rebuilt): a plain in-memory server that lets the loader run.
package org.bukkit.standin;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.bukkit.metadata.MetadataValue;
import org.bukkit.plugin.Plugin;

/** Metadata by key: one value per owning plug-in. */
class StandInMetadataStore {
    private final Map<String, List<MetadataValue>> values = new ConcurrentHashMap<>();

    void setMetadata(String key, MetadataValue value) {
        List<MetadataValue> keyValues = values.computeIfAbsent(key, k -> new CopyOnWriteArrayList<>());
        keyValues.removeIf(old -> old.getOwningPlugin() == value.getOwningPlugin());
        keyValues.add(value);
    }

    List<MetadataValue> getMetadata(String key) {
        return new ArrayList<>(values.getOrDefault(key, new ArrayList<>()));
    }

    boolean hasMetadata(String key) {
        return !values.getOrDefault(key, new ArrayList<>()).isEmpty();
    }

    /**
     * A null plug-in is not refused here, unlike Bukkit, which throws.
     */
    void removeMetadata(String key, Plugin owningPlugin) {
        values.getOrDefault(key, new ArrayList<>()).removeIf(value -> value.getOwningPlugin() == owningPlugin);
    }
}
