/*
 * Tests the Haxe-generated helpers on their own: semantic versions, three-dimensional arithmetic,
 * squares and cubes, potion effect conversion, events passed to handlers, and Debugger output.
 * RecordingHandler and RecordingReceiver write into plain lists, so the order and form of the
 * calls can be compared as text.
 */
package nl.ixvitec.minecraft_api.implementation;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import haxe.lang.HxObject;
import haxe.root.Array;

import java.util.ArrayList;
import java.util.List;

import nl.ixvitec.haxeminecraftapiconversion.adapter.LoggerAdapter;
import nl.ixvitec.haxeminecraftapiconversion.adapter.PotionEffectAdapter;
import nl.ixvitec.minecraft_api.EventData;
import nl.ixvitec.minecraft_api.EventHandler;
import nl.ixvitec.minecraft_api.HandlingData;
import nl.ixvitec.minecraft_api.MessageReceiver;
import nl.ixvitec.minecraft_api.SeverityGuideline;
import nl.ixvitec.minecraft_api.implementation.tool.Cube;
import nl.ixvitec.minecraft_api.implementation.tool.Square;
import nl.ixvitec.minecraft_api.implementation.unchanging.UnchangingPotionEffect;
import nl.ixvitec.minecraft_api.implementation.unchanging.UnchangingThreeDimensional;

import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.junit.jupiter.api.Test;

/** The Haxe-generated helpers that Haxe plugins use beside the API. */
class ApiHelpersTest {

    /**
     * Build metadata is left null here, which the tests show drops out of toString; equals ignores
     * it either way.
     */
    private static UnchangingSemanticVersion version(int major, int minor, int patch, String preRelease) {
        return new UnchangingSemanticVersion(major, minor, patch, preRelease, null);
    }

    @Test
    void semanticVersionsReadAsTextAndOrderByNumbersThenPreRelease() {
        // A negative major prints as 0; parts compare as numbers, so 1.10.0 is newer than 1.2.3; a
        // release beats its pre-release, beta.2 beats beta, and beta beats alpha.
        assertEquals("1.2.3-beta+7", new UnchangingSemanticVersion(1, 2, 3, "beta", "7").toString());
        assertEquals("0.4.0", version(-1, 4, 0, null).toString());
        assertTrue(version(2, 0, 0, null).isNewerThan(version(1, 9, 9, null)));
        assertFalse(version(1, 2, 3, null).isNewerThan(version(1, 10, 0, null)));
        assertTrue(version(1, 2, 3, null).isNewerThan(version(1, 2, 3, "rc")));
        assertFalse(version(1, 2, 3, "rc").isNewerThan(version(1, 2, 3, null)));
        assertTrue(version(1, 2, 3, "beta.2").isNewerThan(version(1, 2, 3, "beta")));
        assertTrue(version(1, 2, 3, "beta").isNewerThan(version(1, 2, 3, "alpha")));
        assertFalse(version(1, 2, 3, "alpha").isNewerThan(version(1, 2, 3, "beta")));
        assertTrue(version(1, 2, 3, "rc").equals(new UnchangingSemanticVersion(1, 2, 3, "rc", "9")));
        assertFalse(version(1, 2, 3, "rc").equals(version(1, 2, 3, null)));
    }

    @Test
    void threeDimensionalArithmetic() {
        // With point 1, -2, 3 and other -1, 2, 3, the difference is 2, 4, 0 as absolute gaps, a
        // single added value goes to x only, giving 2, -2, 3, and average 2 and volume 6 match the
        // absolute values 1, 2, 3; isWithin holds at 4 and a null distance gives false.
        UnchangingThreeDimensional point = new UnchangingThreeDimensional(1, -2, 3);
        UnchangingThreeDimensional other = new UnchangingThreeDimensional(-1, 2, 3);
        assertEquals("3D{2, 4, 0}", point.differenceFromOther(other).toString());
        assertEquals("3D{0, 0, 6}", point.withAdded3D(other).toString());
        assertEquals("3D{2, -4, 0}", point.withSubtracted3D(other).toString());
        assertEquals("3D{2, -2, 3}", point.withAddedValues(new Array<>(new Object[]{1})).toString());
        assertEquals(2.0, point.getAverage());
        assertEquals(6.0, point.getVolume());
        assertTrue(point.isWithin(4, other));
        assertFalse(point.isWithin(null, other));
        assertEquals(3.0, UnchangingThreeDimensional.difference(-5, -2));
    }

    @Test
    void squaresAndCubesHoldTheCoordinatesFromACorner() {
        // With a null step, the 2, 1, 1 square from 10, 0, 0 holds x 10 and 11; Cube(2) stepped by
        // 1 gives 2 per axis, 8 in all, and Cube(1.5) stepped by 0.5 gives 0, 0.5 and 1 per axis,
        // 27 in all.
        Array<nl.ixvitec.minecraft_api.ThreeDimensional> row = new Square(new UnchangingThreeDimensional(2, 1, 1)).getContainingCoordinatesFrom(new UnchangingThreeDimensional(10, 0, 0), null);
        assertEquals("[3D{10, 0, 0},3D{11, 0, 0}]", row.toString());
        assertEquals(8, new Cube(2).getContainingCoordinatesFrom(new UnchangingThreeDimensional(0, 0, 0), 1).length);
        assertEquals(27, new Cube(1.5).getContainingCoordinatesFrom(new UnchangingThreeDimensional(0, 0, 0), 0.5).length);
    }

    @Test
    void potionEffectsEventsPassedToHandlersAndDebuggerWarnings() {
        // The name speed becomes SPEED, 2.5 becomes a duration of 50, and with a null third
        // argument the amplifier is 0.
        PotionEffect speed = PotionEffectAdapter.hxPotionEffectToPotionEffect(new UnchangingPotionEffect("speed", 2.5, null), false);
        assertEquals(PotionEffectType.SPEED, speed.getType());
        assertEquals(50, speed.getDuration());
        assertEquals(0, speed.getAmplifier());

        List<String> handled = new ArrayList<>();
        Array<EventHandler> handlers = new Array<>();
        for (String handlerName : new String[]{"first", "second"}) {
            handlers.push(new RecordingHandler(handlerName, handled));
        }
        // occur asks each handler for its handling data and then handles it, one handler after the
        // other in push order, as the recorded list shows; the handlers ignore the null data.
        new EventHandledByHandlers(handlers) {
            @Override
            public String getName() {
                return "PlayerMove";
            }
        }.occur(null);
        assertEquals("[data for first, first, data for second, second]", handled.toString());

        LoggerAdapter logger = new LoggerAdapter("P");
        List<String> told = new ArrayList<>();
        logger.receivers.add(new RecordingReceiver(told));
        // Debugger writes through the logger set here: log reaches no receiver, while warn does,
        // tagged Warning.
        Debugger.setLogger(logger);
        Debugger.log("not told");
        Debugger.warn("told");
        assertEquals("[Warning: told]", told.toString());
    }

    /**
     * Records each call under its name in the shared list; its handling data is null.
     */
    private static class RecordingHandler extends HxObject implements EventHandler {
        private final String name;
        private final List<String> handled;

        RecordingHandler(String name, List<String> handled) {
            this.name = name;
            this.handled = handled;
        }

        @Override
        public HandlingData getHandlingData(EventData data) {
            handled.add("data for " + name);
            return null;
        }

        @Override
        public boolean handle(HandlingData handlingData) {
            // ArrayList.add returns true, so this handler always reports the event as handled.
            return handled.add(name);
        }
    }

    private static class RecordingReceiver extends HxObject implements MessageReceiver {
        private final List<String> told;

        RecordingReceiver(List<String> told) {
            this.told = told;
        }

        @Override
        public void tell(String message, SeverityGuideline severity) {
            // Writes the severity tag before the message, as in Warning: told; mute settings are
            // ignored.
            told.add(severity.getTag() + ": " + message);
        }

        @Override
        public void setSeverityLevelMute(SeverityGuideline severity, boolean mute) {
        }

        @Override
        public boolean isSeverityLevelMuted(SeverityGuideline severity) {
            return false;
        }
    }
}
