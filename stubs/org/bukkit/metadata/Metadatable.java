// Stand-in for the Bukkit API (no registry here serves it): only the members this project calls.
package org.bukkit.metadata;

import java.util.List;

import org.bukkit.plugin.Plugin;

/** Something plug-ins can attach values to by key, each value owned by a plug-in. */
public interface Metadatable {
    void setMetadata(String key, MetadataValue value);

    List<MetadataValue> getMetadata(String key);

    boolean hasMetadata(String key);

    void removeMetadata(String key, Plugin owningPlugin);
}
