// Stand-in for the Bukkit API (no registry here serves it): only the members this project calls.
package org.bukkit.command;

public interface CommandSender {
    void sendMessage(String message);

    String getName();
}
