/*
 * Keeps a mute flag per severity plus a global mute switch that overrides all of them; a severity
 * that was never set counts as unmuted.
 */
package nl.ixvitec.haxeminecraftapiconversion.adapter;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import nl.ixvitec.minecraft_api.SeverityGuideline;

public class SeverityMuteAdapter {

    private final Map<SeverityGuideline, Boolean> mutes = Collections.synchronizedMap(new HashMap<>(12));
    private boolean muteAll = false;

    public void setMuteAll(boolean muted) {
        muteAll = muted;
    }

    public void setSeverityLevelMute(SeverityGuideline severity, boolean muted) {
        mutes.put(severity, muted);
    }

    public boolean isSeverityLevelMuted(SeverityGuideline severity) {
        if (muteAll)
            return true;
        // A null severity is looked up as Log, so it follows whatever mute was set for Log.
        if (severity == null)
            severity = SeverityGuideline.Log;
        return mutes.getOrDefault(severity, false);
    }

    public boolean isFullyMuted() {
        return muteAll;
    }
}
