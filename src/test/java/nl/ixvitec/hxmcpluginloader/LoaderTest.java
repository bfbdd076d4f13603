/*
 * Checks the loader on the shared server that TestServer starts once: finding the plugin jars at
 * start, the hxp commands plugins, commands, load and unload, and Hello's greet command sent from
 * the console, a player and a command block. Most steps type a line through console, which returns
 * the log size before the command, and awaitLog then searches only the messages after that mark.
 * The tests share one server and the static enabled flags of ProbeGate and HelloGate, so the
 * unload test loads Hello back before it ends, leaving both plugins loaded as the listing test
 * expects.
 */
package nl.ixvitec.hxmcpluginloader;

import static nl.ixvitec.hxmcpluginloader.TestServer.LOG;
import static nl.ixvitec.hxmcpluginloader.TestServer.SERVER;
import static nl.ixvitec.hxmcpluginloader.TestServer.await;
import static nl.ixvitec.hxmcpluginloader.TestServer.awaitLog;
import static nl.ixvitec.hxmcpluginloader.TestServer.console;
import static nl.ixvitec.hxmcpluginloader.TestServer.onMain;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.bukkit.block.Block;
import org.bukkit.command.BlockCommandSender;
import org.bukkit.standin.StandInPlayer;
import org.junit.jupiter.api.Test;

/** The loader's start and commands, typed on the console of the stand-in server or sent by a player. */
class LoaderTest {

    /**
     * probe.jar and hello.jar hold gates and get enabled, nogate.jar holds Haxe classes without a
     * Gate and draws a warning, and bukkit.jar, marked only by plugin.yml, must not be named in
     * the log at all.
     */
    @Test
    void startFindsTheHaxeJarsAndEnablesTheirGates() {
        assertTrue(new File(TestServer.FOLDER, "plugins/HxMcPluginLoader").isDirectory());
        assertTrue(LOG.stream().anyMatch(message -> message.contains("Add your Haxe plugin .jar files")));
        assertTrue(ProbeGate.enabled);
        assertTrue(HelloGate.enabled);
        assertEquals("Probe", ProbeGate.plugin.getName());
        assertTrue(LOG.stream().anyMatch(message -> message.startsWith("WARNING Could not load") && message.contains("nogate.jar")));
        assertFalse(LOG.stream().anyMatch(message -> message.contains("bukkit.jar")));
    }

    @Test
    void pluginsListsTheLoadedHaxePlugins() {
        // awaitLog returns the first later message holding the header, so the count 2 and both
        // names must be on that one line.
        String listing = awaitLog(console("hxp plugins"), "Haxe plugins (");
        assertTrue(listing.contains("Haxe plugins (2): "));
        assertTrue(listing.contains("Probe") && listing.contains("Hello"));
    }

    @Test
    void commandsListsTheUsagesOfAllCommands() {
        // One mark serves all three waits, since each scans every message after it and the usages
        // may be logged in any order.
        int mark = console("hxp commands");
        awaitLog(mark, "/hxp hmpl plugins");
        awaitLog(mark, "/hxp hmpl load");
        awaitLog(mark, "/hxp h greet");
    }

    @Test
    void loadRefusesWithoutNameUnknownNamesAndNonOperators() {
        awaitLog(console("hxp load"), "Please specify a plugin name");
        awaitLog(console("hxp load Nope"), "Could not find Haxe plugin with name Nope");
        // The join and the dispatch run on the server thread through onMain, and the refusal is
        // polled for among the messages that Guest received.
        StandInPlayer player = onMain(() -> SERVER.joinPlayer("Guest"));
        onMain(() -> SERVER.dispatchCommand(player, "hxp load Hello"));
        await("the refusal", () -> player.getMessages().contains("You lack the required permission for this command"));
        player.remove();
    }

    @Test
    void unloadUnregistersAndDisablesAndLoadBringsThePluginBack() {
        awaitLog(console("hxp unload Nope"), "Could not find a loaded Haxe plugin named Nope");

        awaitLog(console("hxp unload Hello"), "Unloaded Haxe plugin Hello");
        assertFalse(HelloGate.enabled);
        // endsWith shows the count fell to 1 with Probe the only name left.
        assertTrue(awaitLog(console("hxp plugins"), "Haxe plugins (").endsWith("Haxe plugins (1): Probe"));
        // With Hello unloaded, its greet command is no longer found.
        awaitLog(console("hxp h greet Ann"), "has no registered command with name greet");

        // Loading enables Hello again, and its greet command answers once more.
        awaitLog(console("hxp load Hello"), "Enabled Haxe plugin Hello");
        assertTrue(HelloGate.enabled);
        awaitLog(console("hxp h greet Ann"), "Hello, Ann");
    }

    @Test
    void aPluginsCommandRunsForTheConsoleAndForAPlayer() {
        // The plugin's capitals match regardless of case, so H finds the same commands as h; h
        // alone lists the usage, and an unknown command or unknown capitals get their own
        // refusals, with xyz echoed upper-cased.
        awaitLog(console("hxp H greet Ann"), "Hello, Ann");
        awaitLog(console("hxp h"), "/hxp h greet");
        awaitLog(console("hxp h wave"), "Plugin has no registered command with name wave");
        awaitLog(console("hxp xyz"), "Plugin with capitals \"XYZ\" has no registered commands");

        StandInPlayer player = onMain(() -> SERVER.joinPlayer("Bob"));
        onMain(() -> SERVER.dispatchCommand(player, "hxp h greet Bob"));
        await("the greeting", () -> player.getMessages().contains("Hello, Bob"));
        player.remove();

        // This command block at 0, -5, 0 ignores the messages it is sent, so the result is read
        // from HelloGate.greetingBlock, which is expected to become STONE.
        BlockCommandSender commandBlock = new BlockCommandSender() {
            @Override
            public Block getBlock() {
                return SERVER.getWorld().getBlockAt(0, -5, 0);
            }

            @Override
            public void sendMessage(String message) {
            }

            @Override
            public String getName() {
                return "@";
            }
        };
        onMain(() -> SERVER.dispatchCommand(commandBlock, "hxp h greet Cid"));
        await("the command block's greeting", () -> "STONE".equals(HelloGate.greetingBlock));
    }
}
