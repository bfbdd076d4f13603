package nl.ixvitec.hxmcpluginloader;

import haxe.lang.HxObject;

import nl.ixvitec.minecraft_api.Gate;
import nl.ixvitec.minecraft_api.Plugin;

/** A Haxe plugin for the tests: it keeps the Plugin it is given, through which the tests use the API. */
public class ProbeGate extends HxObject implements Gate {
    /**
     * Volatile because enable and disable run on the server thread while the tests read these
     * fields from their own thread.
     */
    static volatile Plugin plugin;
    static volatile boolean enabled;

    @Override
    public void enable(Plugin actor) {
        plugin = actor;
        enabled = true;
    }

    @Override
    public void disable(Plugin actor) {
        // The plugin is kept after disable, so the tests can still reach the API.
        enabled = false;
    }
}
