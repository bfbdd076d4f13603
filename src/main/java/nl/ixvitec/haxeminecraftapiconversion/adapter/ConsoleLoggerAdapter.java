/*
 * Sends plugin messages to the holder's Bukkit logger at a matching log level, skipping any
 * severity muted through its SeverityMuteAdapter, which also backs the enabled flag.
 */
package nl.ixvitec.haxeminecraftapiconversion.adapter;

import java.util.logging.Level;

import nl.ixvitec.haxeminecraftapiconversion.HaxePluginHolder;
import nl.ixvitec.haxeminecraftapiconversion.PluginAdapter;
import nl.ixvitec.haxeminecraftapiconversion.adapter.haxe.InterfaceImplementable;
import nl.ixvitec.minecraft_api.ConsoleLogger;
import nl.ixvitec.minecraft_api.SeverityGuideline;

/**
 * Writes messages to the server console, after the name of the plugin they come from.
 * Without a plugin the messages are the loader's own.
 */
public class ConsoleLoggerAdapter extends InterfaceImplementable implements ConsoleLogger {
    private final PluginAdapter plugin;
    private final SeverityMuteAdapter severityMuteAdapter = new SeverityMuteAdapter();

    public ConsoleLoggerAdapter(PluginAdapter plugin) {
        this.plugin = plugin;
    }

    @Override
    public void tell(String message, SeverityGuideline severity) {
        if (isSeverityLevelMuted(severity)) {
            return;
        }
        // Error maps to SEVERE and Warning to WARNING; any other severity is logged as INFO.
        Level level = Level.INFO;
        if (severity == SeverityGuideline.Error) {
            level = Level.SEVERE;
        } else if (severity == SeverityGuideline.Warning) {
            level = Level.WARNING;
        }
        // Uses the holder's instance, so this works only after onLoad. For a plugin named Foo, the
        // message "hi" is logged as "[Foo] hi".
        HaxePluginHolder.getInstance().getLogger().log(level, plugin == null ? message : "[" + plugin.getName() + "] " + message);
    }

    @Override
    public void setSeverityLevelMute(SeverityGuideline severity, boolean muted) {
        severityMuteAdapter.setSeverityLevelMute(severity, muted);
    }

    @Override
    public boolean isSeverityLevelMuted(SeverityGuideline severity) {
        return severityMuteAdapter.isSeverityLevelMuted(severity);
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Disabling mutes every severity and enabling unmutes them all, so any levels muted one by
        // one before are reset.
        severityMuteAdapter.setMuteAll(!enabled);
    }

    @Override
    public boolean isEnabled() {
        // False only when the mute adapter reports itself fully muted.
        return !severityMuteAdapter.isFullyMuted();
    }
}
