/*
 * A mutable builder that starts from an empty message, 0.66 s fade-in, 2.5 s fade-out and 8 s
 * visible. Each setter returns the builder so calls can chain. toTitle and toSubTitle copy the
 * current values into a new title or subtitle, and the builder stays usable for further messages.
 */
package nl.ixvitec.haxeminecraftapiconversion.adapter.displayable;

import nl.ixvitec.minecraft_api.DisplayableMessage;
import nl.ixvitec.minecraft_api.DisplayableMessageBuilder;
import nl.ixvitec.minecraft_api.Player;

public class DisplayableMessageBuilderAdapter extends DisplayableMessageAdapter implements DisplayableMessageBuilder {

	public DisplayableMessageBuilderAdapter() {
		// The arguments follow the parent's order: message, fade-in, fade-out, visible time.
		super("", .66, 2.5, 8);
	}
	
	
	@Override
	public DisplayableMessage toTitle(String title) {
		// The text is stored in the builder as well, so a later getMessage on it returns the last
		// built text.
		message = title;
		return new DisplayableTitleAdapter(getMessage(), getFadeInTimeInSeconds(), getFadeOutTimeInSeconds(), getTimeVisibleInSeconds());
	}

	@Override
	public DisplayableMessage toSubTitle(String subTitle) {
		message = subTitle;
		return new DisplayableSubTitleAdapter(getMessage(), getFadeInTimeInSeconds(), getFadeOutTimeInSeconds(), getTimeVisibleInSeconds());
	}

	@Override
	public DisplayableMessageBuilder setFadeInTime(double seconds) {
		// The setters affect only messages built afterwards, because messages built earlier hold
		// copies.
		fadeInTimeInSeconds = seconds;
		return this;
	}

	@Override
	public DisplayableMessageBuilder setFadeOutTime(double seconds) {
		fadeOutTimeInSeconds = seconds;
		return this;
	}

	@Override
	public DisplayableMessageBuilder setTimeVisible(double seconds) {
		timeVisibleInSeconds = seconds;
		return this;
	}

	@Override
	public boolean displayToPlayer(Player player) {
		return false; // Only the built messages are displayed, not this builder.
	}

}
