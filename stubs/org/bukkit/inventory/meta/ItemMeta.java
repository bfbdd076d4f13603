// Stand-in for the Bukkit API (no registry here serves it): only the members this project calls.
package org.bukkit.inventory.meta;

import java.util.List;

import org.bukkit.persistence.PersistentDataHolder;

public interface ItemMeta extends PersistentDataHolder {
    String getDisplayName();

    void setDisplayName(String name);

    List<String> getLore();

    void setLore(List<String> lore);
}
