package nl.ixvitec.minecraft_api;

import haxe.lang.IHxObject;

/**
  * An object that can receive messages and present them in some appropriate way. Messages of a severity level can be muted.
  **/
public interface MessageReceiver extends IHxObject {
	public void tell(String message, SeverityGuideline severity);
	/**
	 * Muting is set per severity level and queried with isSeverityLevelMuted.
	 */
	public void setSeverityLevelMute(SeverityGuideline severity, boolean mute);
	public boolean isSeverityLevelMuted(SeverityGuideline severity);
}
