/*
 * Tests entities, players, blocks, items and inventories as a Haxe plugin reaches them through the
 * probe plugin. Each test acts through the Haxe-facing objects and then checks the result on the
 * Bukkit side through B_WORLD or the player, or the other way around. Changes that the server
 * applies later are polled with await instead of asserted at once. Item creation goes through the
 * game's item factory in the item helper.
 */
package nl.ixvitec.hxmcpluginloader;

import static nl.ixvitec.hxmcpluginloader.EventsAndRecipesTest.occurrence;
import static nl.ixvitec.hxmcpluginloader.TestServer.SERVER;
import static nl.ixvitec.hxmcpluginloader.TestServer.at;
import static nl.ixvitec.hxmcpluginloader.TestServer.await;
import static nl.ixvitec.hxmcpluginloader.TestServer.hx;
import static nl.ixvitec.hxmcpluginloader.TestServer.onMain;
import static nl.ixvitec.hxmcpluginloader.TestServer.probe;
import static nl.ixvitec.hxmcpluginloader.TestServer.words;
import static nl.ixvitec.hxmcpluginloader.TestServer.world;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import haxe.root.Array;

import nl.ixvitec.minecraft_api.AiControlable;
import nl.ixvitec.minecraft_api.Block;
import nl.ixvitec.minecraft_api.Encounter;
import nl.ixvitec.minecraft_api.Equipment;
import nl.ixvitec.minecraft_api.Inventory;
import nl.ixvitec.minecraft_api.Item;
import nl.ixvitec.minecraft_api.MaxMutableScale;
import nl.ixvitec.minecraft_api.Player;
import nl.ixvitec.minecraft_api.SeverityGuideline;
import nl.ixvitec.minecraft_api.SpawningEncounterFactory;
import nl.ixvitec.minecraft_api.World;
import nl.ixvitec.minecraft_api.implementation.ConstructableShapelessRecipe;

import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.block.Container;
import org.bukkit.standin.StandInPlayer;
import org.bukkit.standin.StandInWorld;
import org.junit.jupiter.api.Test;

/** Entities, players, blocks, items and inventories, as a Haxe plugin handles them through its Plugin. */
class GameObjectsTest {
    /**
     * The test server's Bukkit world, used to see from the server side what the Haxe-facing calls
     * changed.
     */
    private static final StandInWorld B_WORLD = SERVER.getWorld();

    /**
     * Items are created by name through the game's item factory, for example "diamond sword", and
     * cast to Item.
     */
    private static Item item(String name) {
        return (Item) probe().getGame().getItemFactory().createGameObject(name);
    }

    @Test
    void entitiesMoveFightRideAndKeepValues() {
        World world = world();
        SpawningEncounterFactory encounters = world.getEncounterFactory();
        Encounter zombie = (Encounter) encounters.spawnGameObject("zombie", at(80, 1, 80));
        Encounter pig = (Encounter) encounters.spawnGameObject("pig", at(82, 1, 80));
        assertEquals(80.0, zombie.getCoordinates().getX());
        assertTrue(zombie.teleport(at(81, 1, 80), world));
        // The teleport is not visible at once, so the test polls until the new x shows.
        await("the teleport", () -> zombie.getCoordinates().getX() == 81.0);
        assertEquals(1.8, zombie.getSize().getY(), 1e-9);
        zombie.addVelocity(at(0, 0.5, 0));
        assertEquals(0.5, zombie.getVelocity().getY());
        assertTrue(zombie.playSoundByName("entity zombie ambient", 1.0, 1.0));
        assertTrue(B_WORLD.getPlayedSounds().contains("ENTITY_ZOMBIE_AMBIENT"));

        // The zombie's health is expected to be 20 before this: 20 minus 5 gives the 15 awaited
        // below, and the pig that did the damage becomes its target.
        assertTrue(zombie.damage(5, pig));
        await("the damage", () -> zombie.getCondition().getCurrent() == 15.0);
        assertEquals("Pig", zombie.getAiConfiguration().getTarget().getName());
        // Healing 3 gives 15 + 3 = 18, checked without waiting.
        assertTrue(zombie.heal(3, null));
        assertEquals(18.0, zombie.getCondition().getCurrent());
        ((MaxMutableScale) zombie.getCondition()).setMax(30);
        assertEquals(30.0, zombie.getCondition().getMax());
        // The returned effect already carries the amplification passed in, but the effect on the
        // zombie only appears later, hence the await.
        assertEquals(1, zombie.setPotionEffect("speed", 10, 1).getAmplification());
        await("the potion effect", () -> zombie.getPotionEffect("speed") != null);
        assertEquals(10.0, zombie.getPotionEffect("speed").getDurationInSeconds());

        assertTrue(zombie.mount(pig));
        await("the ride", () -> pig.getRider() != null);
        // The mount comes back as the pig, cast to Encounter for its name.
        assertEquals("Pig", ((Encounter) zombie.getMount()).getName());
        assertTrue(zombie.dismount());
        await("the dismount", () -> zombie.getMount() == null);

        AiControlable ai = zombie.getAiConfiguration();
        assertTrue(ai.setWandering(false));
        assertFalse(ai.getWandering());
        assertTrue(ai.setTarget(pig));
        assertEquals("Pig", ai.getTarget().getName());
        assertTrue(ai.canSee(pig));
        // GameTest.names joins the sighted objects' names, so the pig must be among them.
        assertTrue(GameTest.names(ai.getSightedGameObjects()).contains("Pig"));

        assertTrue(zombie.setValue("owner", "Probe"));
        assertEquals("Probe", zombie.getValue("owner"));
        // Keys with spaces and capitals are expected to round-trip just like plain ones.
        assertTrue(zombie.setValue("Favourite food", "brains"));
        assertEquals("brains", zombie.getValue("Favourite food"));
        assertTrue(zombie.setProperty("mood", 7));
        assertEquals(7, zombie.getProperty("mood"));
        zombie.setVulnerability(0);
        assertEquals(0.0, zombie.getVulnerability());
        zombie.setGravityMultiplier(0);
        assertEquals(0.0, zombie.getGravityMultiplier());
        // Category names may be lower case or capitalised.
        assertTrue(zombie.isA("monster") && zombie.isA("undead") && zombie.isA("Mob"));
        assertFalse(pig.isA("undead"));
        assertTrue(zombie.remove());
        assertTrue(pig.removeNaturally());
    }

    @Test
    void playersReadColouredMessagesAndHaveModesPermissionsAndExperience() {
        StandInPlayer player = onMain(() -> SERVER.joinPlayer("Eve"));
        // An operator is expected to report permission level 4, and level 3 with half a level's
        // progress is expected to report 3.5.
        player.setOp(true);
        player.setLevel(3);
        player.setExp(0.5f);
        Player eve = hx(player);
        eve.tell("note", SeverityGuideline.Log);
        eve.tell("careful", SeverityGuideline.Warning);
        eve.tell("broken", SeverityGuideline.Error);
        eve.tell("hello", SeverityGuideline.Notice);
        // Log, Warning and Error add the section-sign colour codes 7, 6 and c in front of the
        // text, while Notice leaves it plain.
        assertEquals("[\u00a77note, \u00a76careful, \u00a7cbroken, hello]", player.getMessages().toString());
        assertTrue(eve.setGameMode("creative"));
        await("the game mode", () -> player.getGameMode() == GameMode.CREATIVE);
        assertEquals("CREATIVE", eve.getGameMode());
        assertEquals(4, eve.getPermissionLevel());
        assertEquals(3.5, eve.getExperienceLevel());
        assertTrue(eve.remove());
        // Removing a player kicks them with this message.
        assertEquals("You were removed from the server", player.getKickMessage());
    }

    @Test
    void blocksChangeBreakIntoDropsAndHoldDataPropertiesAndInventories() {
        World world = world();
        Block stairs = world.getBlockAt(at(90, 1, 90));
        // setType takes a spaced lower-case name, while getName reports the material constant,
        // OAK_STAIRS.
        assertTrue(stairs.setType("oak stairs"));
        await("the stairs", () -> stairs.getName().equals("OAK_STAIRS"));
        assertEquals("north", stairs.getValue("facing"));
        assertTrue(stairs.setValue("facing", "east"));
        assertEquals("east", stairs.getValue("facing"));
        // Setting another state property keeps the facing set before it.
        assertTrue(stairs.setValue("half", "top"));
        assertEquals("east", stairs.getValue("facing"));
        // Stairs have no colour property, so setting it fails.
        assertFalse(stairs.setValue("colour", "red"));
        assertTrue(stairs.setProperty("owner", "Probe"));
        // A fresh lookup at the same coordinates still sees the property, so it is stored with the
        // block, not with the wrapper object.
        assertEquals("Probe", world.getBlockAt(at(90, 1, 90)).getProperty("owner"));
        assertTrue(stairs.isA("burnable") && stairs.isA("solid"));
        assertFalse(stairs.isA("sand"));
        assertNull(stairs.getDisplayName());
        // Teleporting a block moves it: the target gets stairs and the source turns to air.
        assertTrue(stairs.teleport(at(92, 1, 90), world));
        await("the moved stairs", () -> B_WORLD.getBlockAt(92, 1, 90).getType() == Material.OAK_STAIRS && B_WORLD.getBlockAt(90, 1, 90).getType() == Material.AIR);

        // Breaking stone at y -5 with a diamond pickaxe is expected to drop cobblestone.
        Array<Item> drops = world.getBlockAt(at(91, -5, 90)).breakByTool(item("diamond pickaxe"));
        assertEquals("COBBLESTONE", drops.__get(0).getName());
        // Breaking dirt with no tool still drops dirt and leaves air behind.
        assertEquals("DIRT", world.getBlockAt(at(93, -1, 90)).breakByTool(null).__get(0).getName());
        assertEquals(Material.AIR, B_WORLD.getBlockAt(93, -1, 90).getType());

        Block chest = world.getBlockAt(at(94, 1, 90));
        assertTrue(chest.setType("chest"));
        await("the chest", () -> chest.getName().equals("CHEST"));
        // A chest's inventory slot 0 set here must show in the Bukkit container state of the same
        // block.
        assertTrue(chest.getInventory().setItem(0, item("diamond")));
        assertEquals(Material.DIAMOND, ((Container) B_WORLD.getBlockAt(94, 1, 90).getState()).getInventory().getItem(0).getType());
    }

    @Test
    void itemsHaveCaptionsNamesEnchantmentsWearAndValues() {
        Item sword = item("diamond sword");
        assertTrue(sword.setCaption(words("sharp", "shiny")));
        assertEquals("[sharp,shiny]", sword.getCaption().toString());
        assertTrue(sword.setDisplayName("Edge"));
        assertEquals("Edge", sword.getDisplayName());
        assertTrue(sword.setEnchantmentLevel("sharpness", 3));
        assertEquals(3, sword.getEnchantmentLevel("sharpness"));
        // An enchantment the item does not have reads as -1.
        assertEquals(-1, sword.getEnchantmentLevel("luck of the sea"));
        assertEquals(1561.0, sword.getCondition().getMax());
        assertTrue(sword.damage(10, null));
        assertTrue(sword.heal(4, null));
        // Maximum durability is 1561, so damage 10 and heal 4 leave 1561 - 10 + 4 = 1555.
        assertEquals(1555.0, sword.getCondition().getCurrent());
        assertTrue(sword.setValue("maker", "Probe"));
        assertEquals("Probe", sword.getValue("maker"));

        // The copy keeps the caption and is placed at x 100.
        Item copy = sword.copyToCoordinates(at(100, 1, 100), world());
        assertEquals("[sharp,shiny]", copy.getCaption().toString());
        assertEquals(100.0, copy.getCoordinates().getX());
        copy.remove();
    }

    @Test
    void inventoriesHoldItemsThatCanBeTeleportedOutAndEquipmentAndWorkspaces() throws InterruptedException {
        StandInPlayer player = onMain(() -> SERVER.joinPlayer("Fay"));
        Player fay = hx(player);
        Inventory inventory = fay.getInventory();
        assertEquals(36, inventory.getSlotCount());
        assertTrue(inventory.setItem(2, item("diamond")));
        // The quantity written here is the Bukkit stack amount, 5.
        assertTrue(inventory.setQuantity(2, 5));
        assertEquals(5, player.getInventory().getItem(2).getAmount());
        assertTrue(inventory.setItem(1, item("diamond")));
        assertEquals("[1,2]", inventory.occupiedSlots().toString());
        // With slots 1 and 2 filled, 36 - 2 = 34 slots stay empty.
        assertEquals(34, inventory.getEmptySlotCount());
        // Teleporting the item in slot 2 takes one diamond out, leaving 4, and the dropped one is
        // then found near (101, 1, 101).
        assertTrue(inventory.getItem(2).teleport(at(101, 1, 101), world()));
        assertEquals(4, player.getInventory().getItem(2).getAmount());
        // A quantity of 0 empties slot 1.
        assertTrue(inventory.setQuantity(1, 0));
        assertEquals("[2]", fay.getInventory().occupiedSlots().toString());
        assertEquals("Diamond", world().getGameObjectsNearCoordinates(at(101, 1, 101), 0.5).__get(0).getName());
        assertTrue(inventory.displayToPlayer(fay));
        // The inventory opens later; the top inventory must be the player's own.
        await("the open inventory", () -> player.getOpenInventory() != null && player.getOpenInventory().getTopInventory() == player.getInventory());

        Equipment equipment = fay.getEquipment();
        assertTrue(equipment.setItem(equipment.getHelmetSlot(), item("diamond helmet")));
        assertEquals(Material.DIAMOND_HELMET, player.getEquipment().getHelmet().getType());
        // The helmet slot is reported as slot 0 among occupied equipment slots.
        assertEquals("[0]", fay.getEquipment().occupiedSlots().toString());
        player.remove();

        assertTrue(probe().getRegisterer().registerShapelessRecipe(new ConstructableShapelessRecipe(words("oak planks", "oak planks"), item("stick"), 1)));
        // With two planks the workspace is expected to report output slot 0, and with one plank,
        // which matches no recipe, -1.
        assertEquals(0, occurrence("PrepareItemCraft", () -> SERVER.craft(Material.OAK_PLANKS, Material.OAK_PLANKS)).getWorkspaces().__get(0).getOutputSlot());
        assertEquals(-1, occurrence("PrepareItemCraft", () -> SERVER.craft(Material.OAK_PLANKS)).getWorkspaces().__get(0).getOutputSlot());
    }
}
