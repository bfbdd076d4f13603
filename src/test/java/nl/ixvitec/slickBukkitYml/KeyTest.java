/*
 * Builds a stats file through Key objects holding an Integer, an enum and a String array, moves
 * one value, saves, and then opens the same file again to read the header and values back. A
 * second file is built with the fourth constructor argument true, and a fresh instance reads its
 * value back without any save call, so setValue alone must reach disk there.
 */
package nl.ixvitec.slickBukkitYml;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.DayOfWeek;
import java.util.Set;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class KeyTest {

    @Test
    void keysHoldTypedValuesEnumsAndCollectionsThatMoveAndAreReadBackFromDisk(@TempDir File dir) throws IOException {
        BukkitYmlFile stats = new BukkitYmlFile(dir, new String[]{"Player Data"}, "PlayerStats", false, false, "Stats of players");
        Key<Integer> level = new Key<>(Integer.class, new String[]{"ann", "level"}, stats);
        Key<DayOfWeek> day = new Key<>(DayOfWeek.class, new String[]{"ann", "day"}, stats);
        Key<String[]> friends = new Key<>(String[].class, new String[]{"ann", "friends"}, stats);
        assertTrue(level.setValue(7));
        assertTrue(day.setValue(DayOfWeek.FRIDAY));
        assertTrue(friends.setValue(new String[]{"Bob", "Cid"}));
        assertEquals(DayOfWeek.FRIDAY, day.getValue());
        assertTrue(level.moveValue(new String[]{"ann", "rank"}));
        // A successful move leaves the old path unset.
        assertFalse(level.isSet());
        // The target ann.day already holds FRIDAY, so this move must fail.
        assertFalse(friends.moveValue(new String[]{"ann", "day"}));
        assertTrue(stats.save());

        // Folder "Player Data" and name "PlayerStats" are expected on disk as
        // player_data/player-stats.yml.
        File file = new File(dir, "player_data/player-stats.yml");
        // The two-space indent shows day nested under ann, stored as the enum constant's name.
        assertTrue(Files.readAllLines(file.toPath(), StandardCharsets.UTF_8).contains("  day: FRIDAY"));
        // This instance is built without a header argument, so the header checked below must come
        // from the file.
        BukkitYmlFile onDisk = new BukkitYmlFile(dir, new String[]{"Player Data"}, "PlayerStats", false, false);
        assertEquals("Stats of players", onDisk.getHeader());
        assertEquals(7, new Key<>(Integer.class, new String[]{"ann", "rank"}, onDisk).getValue());
        assertEquals(DayOfWeek.FRIDAY, new Key<>(DayOfWeek.class, new String[]{"ann", "day"}, onDisk).getValue());
        assertArrayEquals(new String[]{"Bob", "Cid"}, new Key<>(String[].class, new String[]{"ann", "friends"}, onDisk).getValue());
        // The list stored as a String array can also be read back as a Set.
        assertEquals(Set.of("Bob", "Cid"), new Key<>(Set.class, new String[]{"ann", "friends"}, onDisk).getValue());

        BukkitYmlFile autoSaved = new BukkitYmlFile(dir, null, "auto", true, false);
        new Key<>(String.class, new String[]{"motd"}, autoSaved).setValue("hi");
        assertEquals("hi", new Key<>(String.class, new String[]{"motd"}, new BukkitYmlFile(dir, null, "auto", false, false)).getValue());
    }
}
