// Stand-in for the Bukkit API (no registry here serves it): only the members this project calls.
package org.bukkit.plugin;

import java.io.File;
import java.util.logging.Logger;

import org.bukkit.Server;

public interface Plugin {
    String getName();

    File getDataFolder();

    Server getServer();

    Logger getLogger();

    void onLoad();

    void onEnable();

    void onDisable();
}
