// Stand-in for the Bukkit API (no registry here serves it): only the members this project calls.
package org.bukkit.plugin;

import java.util.logging.LogRecord;
import java.util.logging.Logger;

/** A plug-in's logger: its messages go to the server's logger, after the plug-in's name in brackets. */
public class PluginLogger extends Logger {
    private final String prefix;

    public PluginLogger(Plugin plugin) {
        super(plugin.getClass().getName(), null);
        // Bukkit prefers the plug-in's configured prefix over its name; this stub always uses the
        // name.
        prefix = "[" + plugin.getName() + "] ";
        setParent(plugin.getServer().getLogger());
    }

    @Override
    public void log(LogRecord logRecord) {
        logRecord.setMessage(prefix + logRecord.getMessage());
        super.log(logRecord);
    }
}
