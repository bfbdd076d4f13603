// Stand-in for the Bukkit API (no registry here serves it): only the members this project calls.
package org.bukkit;

import java.util.List;
import java.util.logging.Logger;

import org.bukkit.block.data.BlockData;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.Recipe;

/** Static access to the running server. */
public final class Bukkit {
    private static Server server;

    private Bukkit() {
    }

    public static void setServer(Server server) {
        Bukkit.server = server;
    }

    public static Logger getLogger() {
        return server.getLogger();
    }

    public static World getWorld(String name) {
        return server.getWorld(name);
    }

    public static List<World> getWorlds() {
        return server.getWorlds();
    }

    public static boolean addRecipe(Recipe recipe) {
        return server.addRecipe(recipe);
    }

    public static Inventory createInventory(InventoryHolder owner, int size) {
        return server.createInventory(owner, size);
    }

    public static BlockData createBlockData(String data) {
        return server.createBlockData(data);
    }
}
