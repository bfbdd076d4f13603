/*
 * Drives the API that Probe was given, from the test thread: its plugin logger and console logger,
 * its scheduler, and the shared memory that Probe, Hello and the Java side all read and write. Log
 * output is checked by taking a mark in TestServer.LOG and awaiting later messages, and task and
 * function wrap Java lambdas as Haxe functions. The scheduler test disables and re-enables Probe
 * through HaxePluginHolder, so Probe is enabled again when it ends. Memory keys are seen by every
 * plugin, so a value written by one test is visible to the others.
 */
package nl.ixvitec.hxmcpluginloader;

import static java.util.concurrent.TimeUnit.SECONDS;
import static nl.ixvitec.hxmcpluginloader.TestServer.LOG;
import static nl.ixvitec.hxmcpluginloader.TestServer.SERVER;
import static nl.ixvitec.hxmcpluginloader.TestServer.awaitLog;
import static nl.ixvitec.hxmcpluginloader.TestServer.function;
import static nl.ixvitec.hxmcpluginloader.TestServer.gate;
import static nl.ixvitec.hxmcpluginloader.TestServer.hx;
import static nl.ixvitec.hxmcpluginloader.TestServer.onMain;
import static nl.ixvitec.hxmcpluginloader.TestServer.task;
import static nl.ixvitec.hxmcpluginloader.TestServer.probe;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import haxe.lang.HxObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import nl.ixvitec.haxeminecraftapiconversion.HaxePluginHolder;
import nl.ixvitec.haxeminecraftapiconversion.api.SharedPluginMemoryJava;
import nl.ixvitec.minecraft_api.Gate;
import nl.ixvitec.minecraft_api.Logger;
import nl.ixvitec.minecraft_api.MessageReceiver;
import nl.ixvitec.minecraft_api.Player;
import nl.ixvitec.minecraft_api.Scheduler;
import nl.ixvitec.minecraft_api.SeverityGuideline;
import nl.ixvitec.minecraft_api.SharedPluginMemory;

import org.bukkit.standin.StandInPlayer;
import org.junit.jupiter.api.Test;

/** A Haxe plugin's logger, scheduler and shared memory, reached through the Plugin it is given. */
class LoggingSchedulerMemoryTest {

    @Test
    void theLoggerPassesMessagesToItsReceiversUnlessMuted() {
        Logger logger = probe().getLoggerHolder();
        StandInPlayer player = onMain(() -> SERVER.joinPlayer("Cid"));
        Player hxPlayer = hx(player);
        // hx finds Cid's API player by name among the players of Probe's world; addReceiver
        // returns true once the player is added.
        assertTrue(logger.addReceiver(hxPlayer));

        // Taken before the first tell, this mark also serves the console logger's awaitLog further
        // down.
        int mark = LOG.size();
        logger.tell("ready", SeverityGuideline.Notice);
        // A Notice reaches the server log as INFO with the loader and plugin prefixes, and reaches
        // the player with a [P] prefix.
        assertEquals("INFO [HxMcPluginLoader] [Probe] ready", awaitLog(mark, "ready"));
        assertTrue(player.getMessages().contains("[P] ready"));

        // Three messages are silenced: a muted Warning, a Custom(7) muted through another
        // Custom(7) value, and a Notice sent while the logger is disabled; the Warning mute and
        // the disabling are undone at once.
        logger.setSeverityLevelMute(SeverityGuideline.Warning, true);
        logger.tell("careful", SeverityGuideline.Warning);
        logger.setSeverityLevelMute(SeverityGuideline.Warning, false);
        logger.setSeverityLevelMute(SeverityGuideline.Custom(7), true);
        logger.tell("custom", SeverityGuideline.Custom(7));
        logger.setEnabled(false);
        logger.tell("quiet", SeverityGuideline.Notice);
        logger.setEnabled(true);
        assertFalse(LOG.stream().anyMatch(message -> message.contains("careful") || message.contains("quiet") || message.contains("custom")));
        // The player still holds only the ready message.
        assertEquals(1, player.getMessages().size());

        // The console logger logs an Error as SEVERE, with the same prefixes.
        probe().getConsoleLogger().tell("broken", SeverityGuideline.Error);
        assertEquals("SEVERE [HxMcPluginLoader] [Probe] broken", awaitLog(mark, "broken"));
        assertTrue(logger.removeReceiver(hxPlayer));
        player.remove();

        Journal journal = new Journal();
        // A receiver written in Java as a Haxe object gets the bare message, without any prefix.
        assertTrue(logger.addReceiver(journal));
        logger.tell("kept", SeverityGuideline.Notice);
        assertTrue(logger.removeReceiver(journal));
        assertEquals("[kept]", journal.lines.toString());
    }

    /** A Haxe plugin's own receiver, which can be cleared */
    public static class Journal extends HxObject implements MessageReceiver {
        /**
         * Messages in the order told; muting is ignored and nothing is reported muted, so every
         * tell lands here.
         */
        final List<String> lines = new ArrayList<>();

        @Override
        public void tell(String message, SeverityGuideline severity) {
            lines.add(message);
        }

        @Override
        public void setSeverityLevelMute(SeverityGuideline severity, boolean mute) {
        }

        @Override
        public boolean isSeverityLevelMuted(SeverityGuideline severity) {
            return false;
        }

        public void clear() {
            lines.clear();
        }
    }

    @Test
    void theSchedulerRunsTasksInParallelOnTheMainThreadOrLaterAndDisablingClearsThem() throws InterruptedException {
        Scheduler scheduler = probe().getScheduler();
        BlockingQueue<String> ran = new LinkedBlockingQueue<>();
        // The parallel task must run on a thread other than the one TestServer named Server
        // thread, while the sequential task below must run on that thread.
        scheduler.executeInParallel(task(() -> ran.add(Thread.currentThread().getName())));
        String parallelThread = ran.poll(10, SECONDS);
        assertNotNull(parallelThread);
        assertNotEquals("Server thread", parallelThread);
        scheduler.executeSequentially(task(() -> ran.add(Thread.currentThread().getName())));
        assertEquals("Server thread", ran.poll(10, SECONDS));
        // The start time is taken before scheduling, so a run 0.3 seconds later shows at least 300
        // elapsed milliseconds.
        long start = System.currentTimeMillis();
        scheduler.executeAfterSeconds(0.3, task(() -> ran.add("later")));
        assertEquals("later", ran.poll(10, SECONDS));
        assertTrue(System.currentTimeMillis() - start >= 300);

        // One task is scheduled from the test thread and one from the server thread, each due in a
        // second; Probe is disabled and enabled again about 300 ms in, and a 2-second poll, past
        // both due times, must find nothing.
        scheduler.executeAfterSeconds(1, task(() -> ran.add("off the main thread")));
        onMain(() -> {
            scheduler.executeAfterSeconds(1, task(() -> ran.add("on the main thread")));
            return null;
        });
        Thread.sleep(300);
        Gate probe = gate("Probe");
        HaxePluginHolder.getInstance().disablePlugin(probe);
        HaxePluginHolder.getInstance().enablePlugin(probe);
        assertNull(ran.poll(2, SECONDS));
    }

    @Test
    void sharedMemoryIsSharedByAllPluginsAndItsChangesAreHeard() throws InterruptedException {
        SharedPluginMemory probe = probe().getSharedPluginMemory();
        SharedPluginMemory hello = HelloGate.plugin.getSharedPluginMemory();
        BlockingQueue<String> heard = new LinkedBlockingQueue<>();
        // Hello listens on colour while Probe writes it twice; each change arrives as from > to,
        // the first from null.
        hello.getStringMemory().valueChanged("colour", function((from, to) -> heard.add(from + " > " + to)));
        probe.getStringMemory().setValue("colour", "red");
        probe.getStringMemory().setValue("colour", "blue");
        assertEquals("null > red", heard.poll(10, SECONDS));
        assertEquals("red > blue", heard.poll(10, SECONDS));
        assertEquals("blue", hello.getStringMemory().getValue("colour"));
        // A null function removes Hello's listener, so clearing colour is heard by nobody and
        // leaves it null for both plugins.
        hello.getStringMemory().valueChanged("colour", null);
        probe.getStringMemory().setValue("colour", null);
        assertNull(heard.poll());
        assertNull(hello.getStringMemory().getValue("colour"));

        probe.getObjectMemory().setValue("point", this);
        // Object memory hands back the same object that was stored, here this test instance.
        assertEquals(this, hello.getObjectMemory().getValue("point"));

        // The Java view comes from the holder, with the holder itself passed in, and takes plain
        // lambdas; it hears Probe's float write of 21.5, and its own bool write reaches Hello's
        // listener and Probe's read.
        SharedPluginMemoryJava java = HaxePluginHolder.getInstance().getSharedPluginMemory(HaxePluginHolder.getInstance());
        java.onFloatValueChange("temperature", (from, to) -> heard.add("java heard " + to));
        probe.getFloatMemory().setValue("temperature", 21.5);
        assertEquals("java heard 21.5", heard.poll(10, SECONDS));
        assertEquals(21.5, java.getFloatValue("temperature"));
        hello.getBoolMemory().valueChanged("open", function((from, to) -> heard.add("hello heard " + to)));
        java.setBoolValue("open", true);
        assertEquals("hello heard true", heard.poll(10, SECONDS));
        assertEquals(true, probe.getBoolMemory().getValue("open"));
    }
}
