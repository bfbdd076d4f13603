// Stand-in for the Bukkit API (no registry here serves it): only the members this project calls.
package org.bukkit.configuration;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import org.bukkit.configuration.file.FileConfiguration;

/** A section held in memory: its values, and subsections for the nested paths. */
public class MemorySection implements ConfigurationSection {
    private final Map<String, Object> values = new LinkedHashMap<>();
    private final FileConfiguration root;

    /** @param root the configuration this section belongs to, or null for the configuration itself */
    protected MemorySection(FileConfiguration root) {
        this.root = root;
    }

    private String separator() {
        return String.valueOf((root == null ? (FileConfiguration) this : root).options().pathSeparator());
    }

    @Override
    public Object get(String path) {
        // An empty path looks up the key "" here, while Bukkit returns the section itself for it.
        int split = path.indexOf(separator());
        if (split < 0) {
            return values.get(path);
        }
        Object section = values.get(path.substring(0, split));
        return section instanceof MemorySection ? ((MemorySection) section).get(path.substring(split + 1)) : null;
    }

    @Override
    public void set(String path, Object value) {
        int split = path.indexOf(separator());
        if (split < 0) {
            if (value == null) {
                values.remove(path);
            } else {
                values.put(path, value);
            }
            return;
        }
        Object section = values.get(path.substring(0, split));
        if (!(section instanceof MemorySection)) {
            if (value == null) {
                return;
            }
            section = new MemorySection(root == null ? (FileConfiguration) this : root);
            values.put(path.substring(0, split), section);
        }
        ((MemorySection) section).set(path.substring(split + 1), value);
    }

    @Override
    public boolean isSet(String path) {
        // No defaults are kept in this stub, so only values set here count, unlike Bukkit, where
        // defaults can count when copying defaults is on.
        return get(path) != null;
    }

    @Override
    public boolean isConfigurationSection(String path) {
        return get(path) instanceof ConfigurationSection;
    }

    @Override
    public Set<String> getKeys(boolean deep) {
        Set<String> keys = new LinkedHashSet<>();
        for (Map.Entry<String, Object> entry : values.entrySet()) {
            keys.add(entry.getKey());
            if (deep && entry.getValue() instanceof MemorySection) {
                for (String key : ((MemorySection) entry.getValue()).getKeys(true)) {
                    keys.add(entry.getKey() + separator() + key);
                }
            }
        }
        return keys;
    }

    /** The values as nested maps, for writing. */
    protected Map<String, Object> toMap() {
        Map<String, Object> map = new LinkedHashMap<>();
        values.forEach((key, value) -> map.put(key, value instanceof MemorySection ? ((MemorySection) value).toMap() : value));
        return map;
    }

    /** Takes in nested maps as subsections. */
    protected void addMap(Map<?, ?> map) {
        map.forEach((key, value) -> {
            if (value instanceof Map) {
                MemorySection section = new MemorySection(root == null ? (FileConfiguration) this : root);
                section.addMap((Map<?, ?>) value);
                values.put(String.valueOf(key), section);
            } else {
                values.put(String.valueOf(key), value);
            }
        });
    }
}
