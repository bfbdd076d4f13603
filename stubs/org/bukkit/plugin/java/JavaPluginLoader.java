// Stand-in for the Bukkit API (no registry here serves it): only the members this project calls.
package org.bukkit.plugin.java;

import java.io.File;
import java.util.Map;

import org.bukkit.Server;
import org.bukkit.plugin.Plugin;

/** Builds a plug-in's main class from its plugin.yml and switches it on and off, as a server does. */
public class JavaPluginLoader {
    private final Server server;

    public JavaPluginLoader(Server server) {
        this.server = server;
    }

    /** Builds the class that {@code main} names, with its data folder named after it in the plugins folder. */
    public Plugin loadPlugin(Map<String, Object> description, File pluginsFolder) throws ReflectiveOperationException {
        String name = (String) description.get("name");
        JavaPlugin plugin = Class.forName((String) description.get("main")).asSubclass(JavaPlugin.class).getConstructor().newInstance();
        plugin.init(server, name, new File(pluginsFolder, name));
        return plugin;
    }

    public void enablePlugin(Plugin plugin) {
        ((JavaPlugin) plugin).setEnabled(true);
    }

    public void disablePlugin(Plugin plugin) {
        ((JavaPlugin) plugin).setEnabled(false);
    }
}
