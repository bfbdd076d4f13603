// Stand-in for the Bukkit API (no registry here serves it): only the members this project calls.
package org.bukkit;

public enum Sound {
    ENTITY_PLAYER_LEVELUP, ENTITY_ZOMBIE_AMBIENT, BLOCK_NOTE_BLOCK_PLING, ENTITY_GENERIC_EXPLODE
}
