/*
 * Tests the game and its single world as a Haxe plugin sees them through the probe plugin. Each
 * test sets up or reads state on the Bukkit side through B_WORLD and the test server, then checks
 * the Haxe-facing Game, World and factory objects against it. Changes made through the Haxe side
 * that apply later are polled with await. names turns arrays of named objects into a short string
 * for comparison.
 */
package nl.ixvitec.hxmcpluginloader;

import static nl.ixvitec.hxmcpluginloader.TestServer.SERVER;
import static nl.ixvitec.hxmcpluginloader.TestServer.at;
import static nl.ixvitec.hxmcpluginloader.TestServer.await;
import static nl.ixvitec.hxmcpluginloader.TestServer.hx;
import static nl.ixvitec.hxmcpluginloader.TestServer.onMain;
import static nl.ixvitec.hxmcpluginloader.TestServer.probe;
import static nl.ixvitec.hxmcpluginloader.TestServer.world;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import nl.ixvitec.minecraft_api.Difficulty;
import nl.ixvitec.minecraft_api.DisplayableMessageBuilder;
import nl.ixvitec.minecraft_api.Encounter;
import nl.ixvitec.minecraft_api.Game;
import nl.ixvitec.minecraft_api.LocalizedEnviornment;
import nl.ixvitec.minecraft_api.Player;
import nl.ixvitec.minecraft_api.SpawningEncounterFactory;
import nl.ixvitec.minecraft_api.World;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Biome;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Item;
import org.bukkit.inventory.ItemStack;
import org.bukkit.standin.StandInPlayer;
import org.bukkit.standin.StandInWorld;
import org.junit.jupiter.api.Test;

/** The game and its worlds, as a Haxe plugin sees them through its Plugin. */
class GameTest {
    private static final StandInWorld B_WORLD = SERVER.getWorld();

    @Test
    void worldsHoldBlocksPlayersEncountersAndItems() {
        Game game = probe().getGame();
        // The test server has exactly one world.
        assertEquals(1, game.getWorlds().length);
        World world = world();
        assertEquals("world", world.getName());
        assertEquals("GRASS_BLOCK", world.getBlockAt(at(4, 0, 4)).getName());
        assertEquals(0.0, world.getHighestBlockAt(4, 4).getCoordinates().getY());
        // The column x = -2.5 is expected to report block x -3, so coordinates round down to the
        // block (floor), not toward zero.
        assertEquals(-3.0, world.getHighestBlockAt(-2.5, 4).getCoordinates().getX());
        assertEquals(320, world.getMaxBuildableY());
        assertEquals(-64, world.getMinBuildableY());

        StandInPlayer player = onMain(() -> SERVER.joinPlayer("Dee"));
        Entity zombie = onMain(() -> B_WORLD.spawnEntity(new Location(B_WORLD, 70, 1, 70), EntityType.ZOMBIE));
        Item diamond = onMain(() -> B_WORLD.dropItem(new Location(B_WORLD, 72, 1, 72), new ItemStack(Material.DIAMOND)));
        assertEquals("Dee", hx(player).getName());
        assertTrue(names(world.getEncounters()).contains("Zombie"));
        // Players are not counted among encounters.
        assertFalse(names(world.getEncounters()).contains("Dee"));
        assertTrue(names(world.getItems()).contains("Diamond"));
        player.teleport(new Location(B_WORLD, 70, 1, 70.5));
        // Within radius 1 of (70, 1, 70) only the zombie is listed: Dee stands 0.5 away yet is
        // left out, and the diamond is about 2.8 away.
        assertEquals("[Zombie]", names(world.getGameObjectsNearCoordinates(at(70, 1, 70), 1)));
        player.remove();
        zombie.remove();
        diamond.remove();
    }

    /**
     * Joins names with commas and no spaces inside brackets, the same form as a Haxe Array's
     * toString in the other assertions.
     */
    static String names(haxe.root.Array<? extends nl.ixvitec.minecraft_api.Named> named) {
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < named.length; i++) {
            names.append(i > 0 ? "," : "").append(named.__get(i).getName());
        }
        return "[" + names + "]";
    }

    @Test
    void daysLightEnvironmentAndDifficulty() {
        World world = world();
        onMain(() -> {
            // A full time of 2 days' worth of ticks reads back below as 2.0 passed days.
            B_WORLD.setFullTime(2 * StandInWorld.TICKS_IN_A_DAY);
            return null;
        });
        assertEquals(2.0, world.getPassedDays(), 0.01);
        assertTrue(world.isDayTime());
        world.addPassedDays(1);
        await("a day to pass", () -> Math.abs(world.getPassedDays() - 3.0) < 0.01);
        // A negative amount turns time back: 3.0 - 0.5 = 2.5 days.
        world.addPassedDays(-0.5);
        await("half a day to go back", () -> Math.abs(world.getPassedDays() - 2.5) < 0.01);
        assertEquals(1.0, world.getLuminosityAt(at(5, 1, 5)));
        // The surface at y 1 is fully lit, while below ground at y -1 it is dark.
        assertEquals(0.0, world.getLuminosityAt(at(5, -1, 5)));
        world.addPassedDays(0.25);
        await("a quarter of a day to pass", () -> Math.abs(world.getPassedDays() - 2.75) < 0.01);
        // At 2.75 days, three quarters into the day, it is no longer day time.
        assertFalse(world.isDayTime());

        // The biome is set on column -7, which holds x = -6.5 once it is rounded down.
        B_WORLD.getBlockAt(-7, 0, 6).setBiome(Biome.DESERT);
        B_WORLD.setStorm(true);
        LocalizedEnviornment desert = world.getEnvironmentAt(at(-6.5, 1, 6));
        assertEquals(1.0, desert.getTemperature());
        assertEquals(0.2, desert.getHumidity(), 1e-9);
        assertTrue(desert.isA("desert"));
        // During the storm, downfall is reported even in a desert.
        assertTrue(desert.hasDownfall());
        assertEquals(false, desert.hasThunder());
        B_WORLD.setThundering(true);
        // Thunder is read live: the same environment object reflects setThundering made after it
        // was obtained.
        assertTrue(desert.hasThunder());
        B_WORLD.setThundering(false);
        B_WORLD.setStorm(false);

        assertEquals(Difficulty.Normal, probe().getGame().getDifficulty());
        B_WORLD.setDifficulty(org.bukkit.Difficulty.HARD);
        assertEquals(Difficulty.Hard, probe().getGame().getDifficulty());
        B_WORLD.setDifficulty(org.bukkit.Difficulty.NORMAL);
        B_WORLD.setHardcore(true);
        // Hardcore takes precedence over the world's difficulty setting.
        assertEquals(Difficulty.Hardcore, probe().getGame().getDifficulty());
        B_WORLD.setHardcore(false);
    }

    @Test
    void titlesItemsTheLoaderVersionAndOtherPlugins() {
        StandInPlayer player = onMain(() -> SERVER.joinPlayer("Gus"));
        Player gus = hx(player);
        // The builder's setters chain, so one builder carries fade-in 1 and visible time 3 into
        // both messages below.
        DisplayableMessageBuilder builder = probe().getGame().getDisplayableMessageBuilder().setFadeInTime(1).setTimeVisible(3);
        assertTrue(builder.toTitle("Welcome").displayToPlayer(gus));
        assertTrue(builder.toSubTitle("to the world").displayToPlayer(gus));
        // Each display records title and subtitle joined by a bar; the part not set stays empty.
        assertEquals("[Welcome|, |to the world]", player.getTitles().toString());
        player.remove();

        assertEquals("DIAMOND", probe().getGame().getItemFactory().createGameObject("diamond").getName());
        // An unknown item name gives null instead of an item.
        assertNull(probe().getGame().getItemFactory().createGameObject("unobtainium"));
        assertEquals("1.0.0", probe().getLoaderVersion().toString());
        assertEquals("Hello", probe().getOtherLoadedHaxePlugins().__get(0).getName());
        // Only the Hello plugin is another Haxe plugin, and no other plugins are loaded.
        assertEquals(1, probe().getOtherLoadedHaxePlugins().length);
        assertEquals(0, probe().getOtherLoadedPlugins().length);
    }

    @Test
    void factoriesSpawnEntitiesItemsLightningExplosionsAndTrees() {
        SpawningEncounterFactory encounters = world().getEncounterFactory();
        Encounter zombie = (Encounter) encounters.spawnGameObject("zombie", at(10, 1, 10));
        assertEquals("Zombie", zombie.getName());
        assertEquals("Diamond", world().getItemFactory().spawnGameObject("diamond", at(11, 1, 10)).getName());
        assertEquals("Lightning", encounters.spawnGameObject("lightning", at(13, 1, 10)).getName());
        // "lightning" and "lightning strike" both spawn lightning.
        assertEquals("Lightning", encounters.spawnGameObject("lightning strike", at(13, 1, 11)).getName());
        assertNull(encounters.spawnGameObject("unobtainium", at(14, 1, 10)));

        // The explosion gives no game object back, but it sets fire at its centre and breaks the
        // grass beside it.
        assertNull(encounters.spawnGameObject("explosion 2 fire", at(20, 0, 20)));
        await("the fire", () -> B_WORLD.getBlockAt(20, 0, 20).getType() == Material.FIRE);
        assertEquals(Material.AIR, B_WORLD.getBlockAt(21, 0, 20).getType());
        // With NoBreak the same explosion still sets fire but leaves the neighbouring grass.
        assertNull(encounters.spawnGameObject("explosion 2 fire NoBreak", at(30, 0, 30)));
        await("the fire", () -> B_WORLD.getBlockAt(30, 0, 30).getType() == Material.FIRE);
        assertEquals(Material.GRASS_BLOCK, B_WORLD.getBlockAt(31, 0, 30).getType());

        encounters.spawnGameObject("tree", at(40, 1, 40));
        // A tree is expected to grow, with an oak log at y 4 above the spot.
        await("the tree", () -> B_WORLD.getBlockAt(40, 4, 40).getType() == Material.OAK_LOG);
        zombie.remove();
    }
}
