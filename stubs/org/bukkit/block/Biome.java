// Stand-in for the Bukkit API (no registry here serves it): only the members this project calls.
package org.bukkit.block;

public enum Biome {
    PLAINS, DESERT, FOREST, SNOWY_PLAINS
}
