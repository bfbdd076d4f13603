/*
 * Shows the message as a subtitle under an empty title, with the durations converted from seconds
 * to ticks. It returns true only when the player is a PlayerGameObjectAdapter whose entity is a
 * Bukkit player. Otherwise nothing is sent and it returns false.
 */
package nl.ixvitec.haxeminecraftapiconversion.adapter.displayable;

import nl.ixvitec.haxeminecraftapiconversion.TypeTool;
import nl.ixvitec.haxeminecraftapiconversion.adapter.gameObject.PlayerGameObjectAdapter;
import nl.ixvitec.minecraft_api.Player;
import nl.ixvitec.minecraft_api.SubTitle;

public class DisplayableSubTitleAdapter extends DisplayableMessageAdapter implements SubTitle {

	public DisplayableSubTitleAdapter(
		String message,
		double fadeInTimeInSeconds, double fadeOutTimeInSeconds, double timeVisibleInSeconds
	) {
		super(message, fadeInTimeInSeconds, fadeOutTimeInSeconds, timeVisibleInSeconds);
	}

	@Override
	public boolean displayToPlayer(Player player) {
		if (player instanceof PlayerGameObjectAdapter) {
			if (((PlayerGameObjectAdapter)player).getBukkitEntity() instanceof org.bukkit.entity.Player) {
				org.bukkit.entity.Player bPlayer = (org.bukkit.entity.Player)(((PlayerGameObjectAdapter)player)).getBukkitEntity();
				// Bukkit takes the timings as fade-in, stay, fade-out, unlike the constructor's
				// fade-in, fade-out, visible order.
				bPlayer.sendTitle(
					"", getMessage(),
					TypeTool.secondsToTicks(getFadeInTimeInSeconds()),
					TypeTool.secondsToTicks(getTimeVisibleInSeconds()),
					TypeTool.secondsToTicks(getFadeOutTimeInSeconds())
				);
				return true;
			}
			return false;
		}
		return false;
	}

}
