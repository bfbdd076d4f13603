// Stand-in for the Bukkit API (no registry here serves it): only the members this project calls.
package org.bukkit;

import java.util.List;
import java.util.logging.Logger;

import org.bukkit.block.data.BlockData;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.Recipe;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

/**
 * This stub declares only some of Bukkit's Server methods; the real interface has many more.
 */
public interface Server {
    Logger getLogger();

    PluginManager getPluginManager();

    BukkitScheduler getScheduler();

    World getWorld(String name);

    List<World> getWorlds();

    boolean addRecipe(Recipe recipe);

    Inventory createInventory(InventoryHolder owner, int size);

    BlockData createBlockData(String data);

    PluginCommand getPluginCommand(String name);

    ConsoleCommandSender getConsoleSender();
}
