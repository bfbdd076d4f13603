// Stand-in for the Bukkit API (no registry here serves it): only the members this project calls.
package org.bukkit.entity;

public enum SpawnCategory {
    MONSTER, ANIMAL, MISC
}
