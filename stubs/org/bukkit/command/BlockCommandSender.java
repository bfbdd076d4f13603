// Stand-in for the Bukkit API (no registry here serves it): only the members this project calls.
package org.bukkit.command;

import org.bukkit.block.Block;

/** A command block that runs a command. */
public interface BlockCommandSender extends CommandSender {
    Block getBlock();
}
