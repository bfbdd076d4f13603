// Stand-in for a Bukkit server (the host program, not rebuilt): a plain in-memory server that lets the loader run.
package org.bukkit.standin;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.StringJoiner;
import java.util.TreeMap;

import org.bukkit.Material;
import org.bukkit.block.data.BlockData;

/** A material with the properties that blocks of it have; other materials have none. */
public class StandInBlockData implements BlockData {
    private static final Map<Material, Map<String, String>> DEFAULT_PROPERTIES = new HashMap<>();

    static {
        DEFAULT_PROPERTIES.put(Material.OAK_STAIRS, Map.of("facing", "north", "half", "bottom", "shape", "straight", "waterlogged", "false"));
        DEFAULT_PROPERTIES.put(Material.CHEST, Map.of("facing", "north", "type", "single", "waterlogged", "false"));
        DEFAULT_PROPERTIES.put(Material.FURNACE, Map.of("facing", "north", "lit", "false"));
        DEFAULT_PROPERTIES.put(Material.OAK_LOG, Map.of("axis", "y"));
    }

    private final Material material;
    private final Map<String, String> properties;
    /** The properties that the parsed text set; only these are merged into other data */
    private final Set<String> explicit = new HashSet<>();

    public StandInBlockData(Material material) {
        this(material, new TreeMap<>(DEFAULT_PROPERTIES.getOrDefault(material, Collections.emptyMap())));
    }

    private StandInBlockData(Material material, Map<String, String> properties) {
        this.material = material;
        this.properties = properties;
    }

    /** Reads "minecraft:oak_stairs[facing=east]"; the properties set are laid over the defaults. */
    static StandInBlockData parse(String data) {
        int bracket = data.indexOf('[');
        Material material = Material.matchMaterial(bracket < 0 ? data : data.substring(0, bracket));
        if (material == null) {
            throw new IllegalArgumentException("Unknown block " + data);
        }
        StandInBlockData blockData = new StandInBlockData(material);
        if (bracket >= 0) {
            for (String property : data.substring(bracket + 1, data.lastIndexOf(']')).split(",")) {
                String[] keyValue = property.split("=", 2);
                // Only the key is checked; any value is taken, such as facing=up, while a server
                // rejects values a property cannot have.
                if (keyValue.length < 2 || !blockData.properties.containsKey(keyValue[0])) {
                    throw new IllegalArgumentException("Block " + material + " has no property " + property);
                }
                blockData.properties.put(keyValue[0], keyValue[1]);
                blockData.explicit.add(keyValue[0]);
            }
        }
        return blockData;
    }

    @Override
    public Material getMaterial() {
        return material;
    }

    @Override
    public String getAsString(boolean hideUnspecified) {
        // hideUnspecified is ignored: every property is listed, defaults too, while Bukkit lists
        // only the explicitly set ones when it is true.
        StringJoiner text = new StringJoiner(",", "[", "]").setEmptyValue("");
        properties.forEach((key, value) -> text.add(key + "=" + value));
        return "minecraft:" + material.name().toLowerCase() + text;
    }

    @Override
    public BlockData merge(BlockData data) {
        StandInBlockData other = (StandInBlockData) data;
        if (other.material != material) {
            throw new IllegalArgumentException("Cannot merge " + other.material + " into " + material);
        }
        Map<String, String> merged = new TreeMap<>(properties);
        other.explicit.forEach(key -> merged.put(key, other.properties.get(key)));
        return new StandInBlockData(material, merged);
    }
}
