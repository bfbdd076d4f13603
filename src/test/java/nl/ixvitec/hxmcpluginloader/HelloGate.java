/*
 * A Haxe plugin used by the tests, whose Gate keeps its Plugin and enabled state in static fields
 * so the tests can read them. On enable it registers the greet command. That command answers
 * console and player callers with a greeting, records the name of a calling block, and ignores
 * other game objects.
 */
package nl.ixvitec.hxmcpluginloader;

import haxe.lang.HxObject;
import haxe.root.Array;

import nl.ixvitec.minecraft_api.Block;
import nl.ixvitec.minecraft_api.Command;
import nl.ixvitec.minecraft_api.ConsoleLogger;
import nl.ixvitec.minecraft_api.GameObject;
import nl.ixvitec.minecraft_api.Gate;
import nl.ixvitec.minecraft_api.Player;
import nl.ixvitec.minecraft_api.Plugin;
import nl.ixvitec.minecraft_api.SeverityGuideline;

/** A Haxe plugin for the tests with the command "greet". */
public class HelloGate extends HxObject implements Gate {
    /**
     * Volatile, so a write made on one thread is seen by reads on other threads.
     */
    static volatile Plugin plugin;
    static volatile boolean enabled;
    /** The name of the last block that greeted */
    static volatile String greetingBlock;

    @Override
    public void enable(Plugin actor) {
        plugin = actor;
        enabled = true;
        // The command is registered only on enable, so greet exists only after the plugin has been
        // enabled.
        actor.getRegisterer().registerCommand(new Greet());
    }

    @Override
    public void disable(Plugin actor) {
        // Disabling only clears the flag; the stored plugin stays set.
        enabled = false;
    }

    static class Greet extends HxObject implements Command {
        @Override
        public String getName() {
            return "greet";
        }

        @Override
        public void executeByConsole(ConsoleLogger logger, Array<String> arguments) {
            // Greets using the first argument.
            logger.tell("Hello, " + arguments.__get(0), SeverityGuideline.Notice);
        }

        @Override
        public void executeByPlayer(Player player, Array<String> arguments) {
            player.tell("Hello, " + arguments.__get(0), SeverityGuideline.Notice);
        }

        @Override
        public void executeByBlock(Block block, Array<String> arguments) {
            // Blocks get no message; only the name of the last calling block is kept.
            greetingBlock = block.getName();
        }

        @Override
        public void executeByGameObject(GameObject object, Array<String> arguments) {
        }
    }
}
