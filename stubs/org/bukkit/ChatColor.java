// Stand-in for the Bukkit API (no registry here serves it): only the members this project calls.
package org.bukkit;

/** Chat colours; as text each is the section sign followed by its code. */
public enum ChatColor {
    AQUA('b'), GRAY('7'), GOLD('6'), RED('c'), RESET('r');

    private final char code;

    ChatColor(char code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "\u00a7" + code;
    }
}
