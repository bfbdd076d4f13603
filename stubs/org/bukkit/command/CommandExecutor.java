// Stand-in for the Bukkit API (no registry here serves it): only the members this project calls.
package org.bukkit.command;

public interface CommandExecutor {
    /** @return whether the command was used correctly */
    boolean onCommand(CommandSender sender, Command command, String label, String[] args);
}
