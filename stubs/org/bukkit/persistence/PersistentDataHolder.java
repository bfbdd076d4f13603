// Stand-in for the Bukkit API (no registry here serves it): only the members this project calls.
package org.bukkit.persistence;

public interface PersistentDataHolder {
    PersistentDataContainer getPersistentDataContainer();
}
