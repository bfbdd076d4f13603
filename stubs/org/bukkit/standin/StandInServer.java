// Stand-in for a Bukkit server (the host program, not rebuilt): a plain in-memory server that lets the loader run.
package org.bukkit.standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Formatter;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import java.util.logging.StreamHandler;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.data.BlockData;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.inventory.PrepareItemCraftEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.inventory.CraftingInventory;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.Recipe;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.inventory.ShapelessRecipe;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPluginLoader;
import org.yaml.snakeyaml.Yaml;

/**
 * The server: one world, a main thread that runs scheduled tasks tick by tick, a console, and the plug-in
 * that plugin.yml on the class path names. Its players' actions are plain Java calls.
 */
public class StandInServer implements Server {
    private static final long TICK_MILLIS = 50;

    private final Logger logger = Logger.getAnonymousLogger();
    private final File pluginsFolder;
    private final StandInScheduler scheduler = new StandInScheduler(logger);
    private final StandInPluginManager pluginManager = new StandInPluginManager(logger);
    private final StandInWorld world = new StandInWorld("world");
    private final List<Recipe> recipes = new CopyOnWriteArrayList<>();
    private final Map<String, PluginCommand> commands = new ConcurrentHashMap<>();
    private final ConsoleCommandSender console = new Console();
    private volatile boolean running = true;

    /** @param folder the server folder; plug-ins and their data live in its plugins folder */
    public StandInServer(File folder) {
        pluginsFolder = new File(folder, "plugins");
        logger.setUseParentHandlers(false);
        logger.addHandler(new StreamHandler(System.out, new ConsoleFormatter()) {
            @Override
            public synchronized void publish(LogRecord logRecord) {
                super.publish(logRecord);
                flush();
            }
        });
        Bukkit.setServer(this);
    }

    /** Starts the server in the folder given as the first argument (or the current folder) and reads the console. */
    public static void main(String[] args) throws Exception {
        StandInServer server = new StandInServer(new File(args.length > 0 ? args[0] : "."));
        Thread consoleReader = new Thread(() -> server.readConsole(System.in), "Console reader");
        consoleReader.setDaemon(true);
        consoleReader.start();
        server.run();
    }

    /**
     * Runs the server on the calling thread, its main thread: loads and enables the plug-in, runs ticks until
     * {@link #stop()}, then disables the plug-in.
     */
    @SuppressWarnings("unchecked")
    public void run() throws ReflectiveOperationException, IOException {
        if (!pluginsFolder.isDirectory() && !pluginsFolder.mkdirs()) {
            throw new IOException("Could not create " + pluginsFolder);
        }
        Map<String, Object> description;
        try (InputStream pluginYml = getClass().getClassLoader().getResourceAsStream("plugin.yml")) {
            description = new Yaml().load(pluginYml);
        }
        JavaPluginLoader pluginLoader = new JavaPluginLoader(this);
        Plugin plugin = pluginLoader.loadPlugin(description, pluginsFolder);
        pluginManager.addPlugin(plugin);
        for (String command : ((Map<String, Object>) description.getOrDefault("commands", Collections.emptyMap())).keySet()) {
            commands.put(command.toLowerCase(), new PluginCommand(command, plugin));
        }
        logger.info("Loading " + plugin.getName() + " v" + description.get("version"));
        plugin.onLoad();
        logger.info("Enabling " + plugin.getName());
        pluginLoader.enablePlugin(plugin);
        logger.info("Done: type a command, or stop");
        while (running) {
            long tickStart = System.currentTimeMillis();
            scheduler.tick();
            world.tick();
            try {
                Thread.sleep(Math.max(0, TICK_MILLIS - (System.currentTimeMillis() - tickStart)));
            } catch (InterruptedException ex) {
                Thread.currentThread().interrupt();
                running = false;
            }
        }
        logger.info("Stopping the server");
        pluginLoader.disablePlugin(plugin);
    }

    /** Ends the main loop once the tasks queued before have run. */
    public void stop() {
        scheduler.scheduleSyncDelayedTask(null, () -> running = false);
    }

    /** Hands each line to the main thread as a console command; "stop" stops the server. */
    void readConsole(InputStream input) {
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(input, StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                String commandLine = line.trim();
                if (commandLine.equalsIgnoreCase("stop")) {
                    stop();
                } else if (!commandLine.isEmpty()) {
                    scheduler.scheduleSyncDelayedTask(null, () -> dispatchCommand(console, commandLine));
                }
            }
        } catch (IOException ex) {
            logger.warning("Could not read the console: " + ex.getMessage());
        }
    }

    /** Runs a command line, as typed without the slash, for the sender; on the main thread. */
    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        String[] words = commandLine.trim().replaceFirst("^/", "").split("\\s+");
        PluginCommand command = commands.get(words[0].toLowerCase());
        if (command == null) {
            sender.sendMessage("Unknown command. Type \"/help\" for help.");
            return false;
        }
        return command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
    }

    /** A player joins at the world's spawn. */
    public StandInPlayer joinPlayer(String name) {
        StandInPlayer player = new StandInPlayer(world, new Location(world, 0.5, 1, 0.5), name);
        world.addEntity(player);
        return player;
    }

    /** The player walks to the location, unless a listener cancels it. */
    public boolean movePlayer(Player player, Location to) {
        PlayerMoveEvent event = new PlayerMoveEvent(player, player.getLocation(), to);
        pluginManager.callEvent(event);
        return !event.isCancelled() && player.teleport(to);
    }

    /** The player breaks the block, unless a listener cancels it. */
    public boolean breakBlock(Player player, Block block) {
        BlockBreakEvent event = new BlockBreakEvent(block, player);
        pluginManager.callEvent(event);
        if (event.isCancelled()) {
            return false;
        }
        return block.breakNaturally(((StandInPlayer) player).getEquipment().getItemInMainHand());
    }

    /** The player says something; unless a listener cancels it, every player reads it. */
    public void chat(Player player, String message) {
        AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(player, message);
        pluginManager.callEvent(event);
        if (!event.isCancelled()) {
            for (Player reader : world.getPlayers()) {
                reader.sendMessage(String.format(event.getFormat(), player.getName(), message));
            }
        }
    }

    /** The player throws the item in front of it; a listener may cancel that. */
    public Item dropItem(Player player, ItemStack itemStack) {
        Item drop = world.dropItem(player.getLocation(), itemStack);
        PlayerDropItemEvent event = new PlayerDropItemEvent(player, drop);
        pluginManager.callEvent(event);
        if (event.isCancelled()) {
            drop.remove();
            return null;
        }
        return drop;
    }

    /**
     * Lays the materials (three rows of three, null for an empty slot) in a crafting grid, whose result
     * slot shows what the first matching recipe makes.
     */
    public CraftingInventory craft(Material... matrix) {
        StandInCraftingInventory grid = new StandInCraftingInventory();
        for (int slot = 0; slot < matrix.length; slot++) {
            grid.setItem(slot + 1, matrix[slot] == null ? null : new ItemStack(matrix[slot]));
        }
        for (Recipe recipe : recipes) {
            if (matches(recipe, Arrays.copyOf(matrix, 9))) {
                grid.setItem(0, recipe.getResult());
                break;
            }
        }
        pluginManager.callEvent(new PrepareItemCraftEvent(grid));
        return grid;
    }

    private static boolean matches(Recipe recipe, Material[] matrix) {
        if (recipe instanceof ShapedRecipe) {
            String[] shape = ((ShapedRecipe) recipe).getShape();
            Map<Character, ItemStack> ingredients = ((ShapedRecipe) recipe).getIngredientMap();
            for (int slot = 0; slot < matrix.length; slot++) {
                int row = slot / 3;
                int column = slot % 3;
                ItemStack ingredient = row < shape.length && column < shape[row].length() ? ingredients.get(shape[row].charAt(column)) : null;
                if ((ingredient == null ? null : ingredient.getType()) != matrix[slot]) {
                    return false;
                }
            }
            return true;
        }
        List<Material> needed = new ArrayList<>();
        for (ItemStack ingredient : ((ShapelessRecipe) recipe).getIngredientList()) {
            needed.add(ingredient.getType());
        }
        List<Material> laid = new ArrayList<>(Arrays.asList(matrix));
        laid.removeIf(material -> material == null);
        Collections.sort(needed);
        Collections.sort(laid);
        return needed.equals(laid);
    }

    public StandInWorld getWorld() {
        return world;
    }

    @Override
    public Logger getLogger() {
        return logger;
    }

    @Override
    public StandInPluginManager getPluginManager() {
        return pluginManager;
    }

    @Override
    public StandInScheduler getScheduler() {
        return scheduler;
    }

    @Override
    public World getWorld(String name) {
        return world.getName().equals(name) ? world : null;
    }

    @Override
    public List<World> getWorlds() {
        return Collections.singletonList(world);
    }

    @Override
    public boolean addRecipe(Recipe recipe) {
        return recipes.add(recipe);
    }

    @Override
    public Inventory createInventory(InventoryHolder owner, int size) {
        return new StandInInventory(size, owner);
    }

    @Override
    public BlockData createBlockData(String data) {
        return StandInBlockData.parse(data);
    }

    @Override
    public PluginCommand getPluginCommand(String name) {
        return commands.get(name.toLowerCase());
    }

    @Override
    public ConsoleCommandSender getConsoleSender() {
        return console;
    }

    private class Console implements ConsoleCommandSender {
        @Override
        public void sendMessage(String message) {
            logger.info(message);
        }

        @Override
        public String getName() {
            return "CONSOLE";
        }
    }

    /** "[12:00:00 INFO]: message" */
    private static class ConsoleFormatter extends Formatter {
        @Override
        public String format(LogRecord logRecord) {
            String line = "[" + new SimpleDateFormat("HH:mm:ss").format(new Date(logRecord.getMillis())) + " " + logRecord.getLevel() + "]: " + formatMessage(logRecord) + System.lineSeparator();
            if (logRecord.getThrown() != null) {
                line += logRecord.getThrown() + System.lineSeparator();
            }
            return line;
        }
    }
}
