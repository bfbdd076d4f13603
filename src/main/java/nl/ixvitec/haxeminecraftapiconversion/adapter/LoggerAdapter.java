/*
 * Fans log messages out to a list of MessageReceivers, filtered by a SeverityMuteAdapter that
 * holds both the on/off state and the per-severity mutes. Enabling or disabling the logger mutes
 * or unmutes every severity at once. A message passes only if the logger is enabled, its severity
 * is not muted here, and the receiver has not muted it. Player receivers get the plugin-name
 * prefix, and all other receivers get the plain text.
 */
package nl.ixvitec.haxeminecraftapiconversion.adapter;

import haxe.root.Array;

import java.util.ArrayList;

import nl.ixvitec.haxeminecraftapiconversion.HaxePluginHolder;
import nl.ixvitec.haxeminecraftapiconversion.StringTool;
import nl.ixvitec.haxeminecraftapiconversion.TypeTool;
import nl.ixvitec.haxeminecraftapiconversion.adapter.haxe.InterfaceImplementable;
import nl.ixvitec.minecraft_api.Logger;
import nl.ixvitec.minecraft_api.MessageReceiver;
import nl.ixvitec.minecraft_api.Player;
import nl.ixvitec.minecraft_api.SeverityGuideline;

/**
 * An adapter for an object that behaves like a logger.
 */
public class LoggerAdapter extends InterfaceImplementable implements Logger {
    /**
     * The list keeps insertion order, which is the order receivers are told.
     */
    public final ArrayList<MessageReceiver> receivers = new ArrayList<>();
    private final SeverityMuteAdapter severityMuteAdapter = new SeverityMuteAdapter();
    private final String pluginNameCapitals;
    public LoggerAdapter(String pluginNameCapitals) {
        this.pluginNameCapitals = pluginNameCapitals;
        // Starts with no severity muted as a whole, so messages flow as soon as receivers are
        // added.
        setEnabled(true);
    }

    @Override
    public void setEnabled(boolean enabled) {
        severityMuteAdapter.setMuteAll(!enabled);
    }

    @Override
    public boolean isEnabled() {
        return !severityMuteAdapter.isFullyMuted();
    }

    @Override
    public boolean addReceiver(MessageReceiver receiver) {
        // Rejects null, receivers already present by equals, and the logger itself, which would
        // otherwise forward each message back into its own tell.
        if (receiver == null || receivers.contains(receiver) || receiver == this)
            return false;
        HaxePluginHolder.getInstance().getLibraryLogger().log("Added log receiver " + StringTool.interfaceToString(receiver));
        return receivers.add(receiver);
    }

    @Override
    public Array<MessageReceiver> getReceivers() {
        return TypeTool.toHxArray(receivers);
    }

    @Override
    public boolean removeReceiver(MessageReceiver receiver) {
        // Removes only the first receiver that equals the argument. Returning inside the loop
        // keeps the removal from disturbing the ongoing iteration.
        for (MessageReceiver mr : receivers)
            if (mr.equals(receiver)) {
                HaxePluginHolder.getInstance().getLibraryLogger().log("Removed log receiver " + StringTool.interfaceToString(receiver));
                return receivers.remove(mr);
            }
        return false;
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
    public void tell(String message, SeverityGuideline severity) {
        if (isEnabled() && !isSeverityLevelMuted(severity))
            for (MessageReceiver mr : receivers)
                if (!mr.isSeverityLevelMuted(severity)) {
                    // With pluginNameCapitals "ABC", a player gets "[ABC] hi" for "hi". A null
                    // name leaves the text unchanged.
                    if (mr instanceof Player) {
                        String playerMsg = message;
                        if (pluginNameCapitals != null)
                            playerMsg = '[' + pluginNameCapitals + "] " + message;
                        mr.tell(playerMsg, severity);
                    } else mr.tell(message, severity);
                }
    }
    /**
     * The four shorthands below differ only in the SeverityGuideline they pass to tell.
     */
    public void log(String message) {
        tell(message, SeverityGuideline.Log);
    }

    public void warn(String message) {
        tell(message, SeverityGuideline.Warning);
    }
    public void error(String message) {
        tell(message, SeverityGuideline.Error);
    }
    public void notice(String message) {
        tell(message, SeverityGuideline.Notice);
    }
}
