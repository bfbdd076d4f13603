/*
 * Holds the shared state of a displayable message: the text plus its fade-in, fade-out and visible
 * durations in seconds. Subclasses decide how the message is shown to a player. The fields are
 * protected so the builder subclass can change them in place.
 */
package nl.ixvitec.haxeminecraftapiconversion.adapter.displayable;

import nl.ixvitec.haxeminecraftapiconversion.adapter.haxe.InterfaceImplementable;
import nl.ixvitec.minecraft_api.DisplayableMessage;

public abstract class DisplayableMessageAdapter extends InterfaceImplementable implements DisplayableMessage {
	
	protected String message;
	
	protected double fadeInTimeInSeconds;
	protected double fadeOutTimeInSeconds;
	protected double timeVisibleInSeconds;
	
	
	public DisplayableMessageAdapter(
		String message,
		double fadeInTimeInSeconds, double fadeOutTimeInSeconds, double timeVisibleInSeconds
	) {
		this.message = message;
		this.fadeInTimeInSeconds = fadeInTimeInSeconds;
		this.fadeOutTimeInSeconds = fadeOutTimeInSeconds;
		this.timeVisibleInSeconds = timeVisibleInSeconds;
	}
	
	
	@Override
	public String getMessage() {
		return message;
	}

	@Override
	public double getFadeInTimeInSeconds() {
		return fadeInTimeInSeconds;
	}

	@Override
	public double getFadeOutTimeInSeconds() {
		return fadeOutTimeInSeconds;
	}

	@Override
	public double getTimeVisibleInSeconds() {
		return timeVisibleInSeconds;
	}
	
	
}
