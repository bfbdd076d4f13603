/*
 * Tests how a Haxe plugin's events and recipes reach the test server through the Registerer of the
 * probe plugin. RecordingEvent queues the EventData of each occurrence, and occurrence wraps the
 * usual sequence: register, run a server action on the main thread, wait for data, unregister. The
 * recipe test builds Haxe arrays of rows and crafts on the server grid to check which placements
 * give a result.
 */
package nl.ixvitec.hxmcpluginloader;

import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static java.util.concurrent.TimeUnit.SECONDS;
import static nl.ixvitec.hxmcpluginloader.TestServer.LOG;
import static nl.ixvitec.hxmcpluginloader.TestServer.SERVER;
import static nl.ixvitec.hxmcpluginloader.TestServer.awaitLog;
import static nl.ixvitec.hxmcpluginloader.TestServer.onMain;
import static nl.ixvitec.hxmcpluginloader.TestServer.probe;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.bukkit.Material.DIAMOND;
import static org.bukkit.Material.DIRT;
import static org.bukkit.Material.STICK;

import haxe.lang.HxObject;
import haxe.root.Array;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.LinkedBlockingQueue;

import nl.ixvitec.minecraft_api.CancelingEvent;
import nl.ixvitec.minecraft_api.ConstructingItemFactory;
import nl.ixvitec.minecraft_api.EventData;
import nl.ixvitec.minecraft_api.Item;
import nl.ixvitec.minecraft_api.Registerer;
import nl.ixvitec.minecraft_api.implementation.ConstructableShapedRecipe;
import nl.ixvitec.minecraft_api.implementation.ConstructableShapelessRecipe;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.standin.StandInPlayer;
import org.junit.jupiter.api.Test;

/** A Haxe plugin's events and recipes, registered through the Plugin it is given. */
class EventsAndRecipesTest {

    /** A Haxe event that keeps the data it occurs with */
    static class RecordingEvent extends HxObject implements CancelingEvent {
        /**
         * Blocking queue, so the test thread can wait for data that the server thread adds.
         */
        final BlockingQueue<EventData> occurrences = new LinkedBlockingQueue<>();
        private final String name;
        private final boolean cancels;

        RecordingEvent(String name, boolean cancels) {
            this.name = name;
            this.cancels = cancels;
        }

        @Override
        public String getName() {
            return name;
        }

        @Override
        public void occur(EventData data) {
            occurrences.add(data);
        }

        @Override
        public boolean shouldCancel(EventData data) {
            // Fixed per instance: a cancelling event cancels every occurrence, whatever its data.
            return cancels;
        }
    }

    /** The data the named event occurs with when the server does the action */
    static EventData occurrence(String eventName, Callable<?> action) throws InterruptedException {
        // Registration must succeed before the action runs, or the action's event would not be
        // recorded.
        Registerer registerer = probe().getRegisterer();
        RecordingEvent event = new RecordingEvent(eventName, false);
        assertTrue(registerer.registerEvent(event));
        onMain(action);
        // Waits up to 10 seconds; on a timeout it returns null, and callers that read from the
        // result then fail.
        EventData data = event.occurrences.poll(10, SECONDS);
        // Unregistering here leaves no events behind for later checks, such as the count of
        // registered events below.
        assertTrue(registerer.unregisterEvent(event));
        return data;
    }

    @Test
    void eventsOccurWithTheServersEventData() throws InterruptedException {
        StandInPlayer player = onMain(() -> SERVER.joinPlayer("Ann"));
        // The spaced, lower-case name "player move" is expected to select the same server event as
        // "PlayerMove" below.
        assertEquals("Ann", occurrence("player move", () -> SERVER.movePlayer(player, new Location(SERVER.getWorld(), 3, 1, 3))).getPlayers().__get(0).getName());
        Location here = player.getLocation();
        assertEquals("Ann", occurrence("PlayerMove", () -> {
            // An event fired straight through the plugin manager, here as an anonymous subclass,
            // must still reach the registered event.
            SERVER.getPluginManager().callEvent(new PlayerMoveEvent(player, here, here) {
            });
            return null;
        }).getPlayers().__get(0).getName());
        assertTrue(occurrence("AsyncPlayerChat", () -> {
            SERVER.chat(player, "hi there");
            return null;
        }).getStrings().toString().contains("hi there"));
        assertEquals("Diamond", occurrence("PlayerDropItem", () -> SERVER.dropItem(player, new ItemStack(DIAMOND))).getItems().__get(0).getName());

        Registerer registerer = probe().getRegisterer();
        RecordingEvent breaking = new RecordingEvent("BlockBreak", true);
        assertTrue(registerer.registerEvent(breaking));
        // Only this one event is registered, because every call to occurrence unregistered its own
        // event.
        assertEquals(1, registerer.getRegisteredEvents().length);
        Block stone = SERVER.getWorld().getBlockAt(0, -5, 0);
        // Because the event cancels, the break reports false and the stone keeps its type.
        assertFalse(onMain(() -> SERVER.breakBlock(player, stone)));
        assertEquals(Material.STONE, stone.getType());
        EventData data = breaking.occurrences.poll(10, SECONDS);
        assertTrue(data.isCancelled());
        assertEquals("STONE", data.getBlocks().__get(0).getName());
        assertEquals(0, data.getIntegers().__get(0));
        assertTrue(registerer.unregisterEvent(breaking));
        // Once unregistered, the event no longer cancels, so the break succeeds and nothing more
        // is recorded within 200 ms.
        assertTrue(onMain(() -> SERVER.breakBlock(player, stone)));
        assertNull(breaking.occurrences.poll(200, MILLISECONDS));

        // The log size is taken first so awaitLog only searches entries written after this point.
        int mark = LOG.size();
        // An event name the server does not know is refused, and the refusal is logged at WARNING
        // level.
        assertFalse(registerer.registerEvent(new RecordingEvent("Teleportation", false)));
        assertTrue(awaitLog(mark, "Failed to register event Teleportation").startsWith("WARNING"));
        player.remove();
    }

    /**
     * Turns Java arrays into a Haxe matrix, one inner Array per String[]; null cells stand for
     * empty grid slots.
     */
    private static Array<Array<String>> rows(String[]... rows) {
        Array<Array<String>> matrix = new Array<>();
        for (String[] row : rows) {
            matrix.push(new Array<>(row));
        }
        return matrix;
    }

    @Test
    void recipesGiveTheServerTheirShapeIngredientsAndResult() {
        Registerer registerer = probe().getRegisterer();
        ConstructingItemFactory items = probe().getGame().getItemFactory();
        Item sword = (Item) items.createGameObject("diamond sword");
        assertTrue(registerer.registerShapedRecipe(new ConstructableShapedRecipe(
                rows(new String[]{"diamond", null, null}, new String[]{"diamond", null, null}, new String[]{"stick", null, null}), sword, 2)));
        // The three ingredients fill the left column top to bottom, which matches the recipe and
        // gives two diamond swords.
        assertEquals(new ItemStack(Material.DIAMOND_SWORD, 2), onMain(() -> SERVER.craft(DIAMOND, null, null, DIAMOND, null, null, STICK, null, null)).getResult());
        // The same column moved to the middle is expected to give no result, so placement counts
        // for this shaped recipe.
        assertNull(onMain(() -> SERVER.craft(null, DIAMOND, null, null, DIAMOND, null, null, STICK, null)).getResult());

        Item apple = (Item) items.createGameObject("apple");
        assertTrue(registerer.registerShapelessRecipe(new ConstructableShapelessRecipe(new Array<>(new String[]{"dirt", "stick"}), apple, 1)));
        // Shapeless: stick and dirt in any two slots give the apple.
        assertEquals(Material.APPLE, onMain(() -> SERVER.craft(null, STICK, null, null, null, null, null, DIRT, null)).getResult().getType());

        // An ingredient name the server does not know makes registration fail.
        assertFalse(registerer.registerShapedRecipe(new ConstructableShapedRecipe(
                rows(new String[]{"unobtainium", null, null}, new String[]{null, null, null}, new String[]{null, null, null}), sword, 1)));
    }
}
