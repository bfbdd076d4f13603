// Stand-in for the Bukkit API (no registry here serves it): only the members this project calls.
package org.bukkit.configuration;

import java.util.Set;

/** Values by path; a path's parts are split by the root's path separator. */
public interface ConfigurationSection {
    /** The keys of this section, with the keys of its subsections when {@code deep}. */
    Set<String> getKeys(boolean deep);

    Object get(String path);

    /** Sets the value, making the sections on its path; null removes it. */
    void set(String path, Object value);

    boolean isSet(String path);

    boolean isConfigurationSection(String path);
}
