/*
 * Checks the rules under the loader's adapters: rough string matching, number reading, type
 * matching, cancelling events, calling event methods by rough name, a failing memory listener,
 * inventory slot bounds and the blocks in a cube. Several tests call probe() first, which forces
 * TestServer's static start before any Bukkit object or helper is touched. occurrence, taken from
 * EventsAndRecipesTest, supplies a real PlayerMove event.
 */
package nl.ixvitec.hxmcpluginloader;

import static java.util.concurrent.TimeUnit.SECONDS;
import static nl.ixvitec.hxmcpluginloader.EventsAndRecipesTest.occurrence;
import static nl.ixvitec.hxmcpluginloader.TestServer.LOG;
import static nl.ixvitec.hxmcpluginloader.TestServer.SERVER;
import static nl.ixvitec.hxmcpluginloader.TestServer.at;
import static nl.ixvitec.hxmcpluginloader.TestServer.awaitLog;
import static nl.ixvitec.hxmcpluginloader.TestServer.function;
import static nl.ixvitec.hxmcpluginloader.TestServer.onMain;
import static nl.ixvitec.hxmcpluginloader.TestServer.probe;
import static nl.ixvitec.hxmcpluginloader.TestServer.world;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import haxe.root.Array;

import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import nl.ixvitec.haxeminecraftapiconversion.HaxePluginHolder;
import nl.ixvitec.haxeminecraftapiconversion.StringTool;
import nl.ixvitec.haxeminecraftapiconversion.TypeTool;
import nl.ixvitec.haxeminecraftapiconversion.adapter.InventoryAdapter;
import nl.ixvitec.haxeminecraftapiconversion.event.EventListener;
import nl.ixvitec.minecraft_api.EventData;
import nl.ixvitec.minecraft_api.Player;
import nl.ixvitec.minecraft_api.implementation.tool.Cube;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.standin.StandInPlayer;
import org.junit.jupiter.api.Test;

/** The rules, branches and error paths that the loader and the API adapters rest on. */
class RulesTest {

    /**
     * Matching goes by stages across all candidates: Oak_Log gives oak_log, the case-only match,
     * over the earlier OAKLOG; oak log reaches OAK_LOG once separators are ignored; for
     * containment, only the first text inside a candidate counts, so Mov inside Move, one
     * character short, matches, Moves cannot fit inside Move, and Move inside PlayerMove is six
     * characters short, beyond three.
     */
    @Test
    void equalsRoughlyIgnoresCaseThenSeparatorsThenAllowsContainmentWithinThreeCharacters() {
        assertEquals("oak_log", StringTool.equalsRoughly("Oak_Log", "OAKLOG", "oak_log"));
        assertEquals("OAK_LOG", StringTool.equalsRoughly("oak log", "OAK_LOG"));
        assertEquals("Move", StringTool.equalsRoughly("Mov", "Move"));
        assertNull(StringTool.equalsRoughly("Moves", "Move"));
        assertNull(StringTool.equalsRoughly("Move", "PlayerMove"));
    }

    @Test
    void findFirstNumberReadsTheDigitsAroundTheFirstPoint() {
        // 4.5 comes from the text, 12.0 from x12 despite the letter before it, and null when there
        // is no digit.
        probe();
        assertEquals(4.5, StringTool.findFirstNumber("explosion 4.5 fire"));
        assertEquals(12.0, StringTool.findFirstNumber("explosion x12"));
        assertNull(StringTool.findFirstNumber("explosion"));
    }

    @Test
    void isTypeMatchesPrimitivesWithTheirBoxesAndMultitudesByArrayComponent() {
        // A primitive matches its box, but long does not match Integer; a multitude means an array
        // of the type, not a List.
        assertTrue(TypeTool.isType(int.class, Integer.class));
        assertTrue(TypeTool.isType(double.class, Double.class));
        assertFalse(TypeTool.isType(long.class, Integer.class));
        assertTrue(TypeTool.isMultitudeOfType(org.bukkit.entity.Player[].class, org.bukkit.entity.Player.class));
        assertFalse(TypeTool.isMultitudeOfType(List.class, org.bukkit.entity.Player.class));
    }

    /** An event whose use can be denied */
    public static class UseEvent extends Event implements Cancellable {
        private boolean cancelled;
        /**
         * useItem starts at DEFAULT so the test can see cancel change it to DENY through
         * setUseItem.
         */
        private Result useItem = Result.DEFAULT;

        @Override
        public boolean isCancelled() {
            return cancelled;
        }

        @Override
        public void setCancelled(boolean cancel) {
            cancelled = cancel;
        }

        public void setUseItem(Result useItem) {
            this.useItem = useItem;
        }
    }

    @Test
    void cancellingAnEventDeniesItsResultsAndCancelsItIfItCan() {
        probe();
        UseEvent use = new UseEvent();
        // cancel returns true for a Cancellable event and sets it cancelled; a plain Event has
        // neither method and returns false.
        assertTrue(new EventListener().cancel(use));
        assertTrue(use.isCancelled());
        assertEquals(Event.Result.DENY, use.useItem);
        assertFalse(new EventListener().cancel(new Event() {
        }));
    }

    @Test
    void eventDataCallsTheEventsMethodsByRoughNameAndWrapsBukkitObjects() throws InterruptedException {
        StandInPlayer player = onMain(() -> SERVER.joinPlayer("Hal"));
        // occurrence catches the PlayerMove fired by moving Hal to 5, 1, 6; get player reaches
        // getPlayer and comes back as an API Player, while getTo gives the Bukkit Location; an
        // unknown name and a void setter both give null, the setter taking its argument from a
        // Haxe Array.
        EventData data = occurrence("PlayerMove", () -> SERVER.movePlayer(player, new Location(SERVER.getWorld(), 5, 1, 6)));
        assertEquals("Hal", ((Player) data.tryExecute("get player", null)).getName());
        assertEquals(6.0, ((Location) data.tryExecute("getTo", null)).getZ());
        assertNull(data.tryExecute("explode", null));
        assertNull(data.tryExecute("set cancelled", new Array<>(new Object[]{true})));
        assertTrue(data.isCancelled());
        assertTrue(data.asDynamic() instanceof PlayerMoveEvent);
        player.remove();
    }

    @Test
    void aFailingSubscriberIsWarnedAboutAndTheOthersStillHearTheChange() throws InterruptedException {
        HelloGate.plugin.getSharedPluginMemory().getStringMemory().valueChanged("weather", function((from, to) -> {
            throw new IllegalStateException("no umbrella");
        }));
        BlockingQueue<String> heard = new LinkedBlockingQueue<>();
        // The Java listener is added after Hello's failing one and still hears rain, and the mark
        // taken before the write limits the warning search to later messages.
        HaxePluginHolder.getInstance().getSharedPluginMemory(HaxePluginHolder.getInstance()).onStringValueChange("weather", (from, to) -> heard.add(to));
        int mark = LOG.size();
        probe().getSharedPluginMemory().getStringMemory().setValue("weather", "rain");
        assertEquals("rain", heard.poll(10, SECONDS));
        assertTrue(awaitLog(mark, "An error occurred in Hello's response to string memory \"weather\"").startsWith("WARNING"));
        // Removing Hello's listener keeps later writes to weather from logging the failure again.
        HelloGate.plugin.getSharedPluginMemory().getStringMemory().valueChanged("weather", null);
    }

    @Test
    void inventoriesLeaveSlotsOutOfBoundsAndEmptySlotsAlone() {
        probe();
        // A 3-slot inventory has slots 0 to 2: slots 3 and -1 give false and 0, empty slot 1 takes
        // no quantity and has a null item, and all 3 slots count as empty.
        InventoryAdapter inventory = new InventoryAdapter(Bukkit.createInventory(null, 3));
        assertFalse(inventory.setItem(3, null));
        assertFalse(inventory.setQuantity(1, 4));
        assertEquals(0, inventory.getQuantity(-1));
        assertNull(inventory.getItem(1));
        assertEquals(3, inventory.getEmptySlotCount());
    }

    @Test
    void cubesGiveTheBlocksAtTheirCoordinates() {
        // A Cube of 1 from 4, 0, 4 in Probe's world yields grass as its first block.
        assertEquals("GRASS_BLOCK", new Cube(1).getContainingBlocksFrom(at(4, 0, 4), world())[0].getName());
    }
}
