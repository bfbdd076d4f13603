/*
 * Adds player-specific behaviour to the entity adapter: removal by kicking, game mode by rough
 * name, operator-based permission level, experience, chat colored by severity, and per-severity
 * mute flags. The mute flags live in a SeverityMuteAdapter owned by this adapter instance, so a
 * new adapter for the same player starts with its own fresh flags.
 */
package nl.ixvitec.haxeminecraftapiconversion.adapter.gameObject;

import nl.ixvitec.haxeminecraftapiconversion.HaxePluginHolder;
import nl.ixvitec.haxeminecraftapiconversion.StringTool;
import nl.ixvitec.haxeminecraftapiconversion.adapter.SeverityMuteAdapter;
import nl.ixvitec.minecraft_api.Player;
import nl.ixvitec.minecraft_api.SeverityGuideline;

import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.World;

/**
 * An adapter for {@link Player Players} as {@link nl.ixvitec.minecraft_api.GameObject}.
 */
public class PlayerGameObjectAdapter extends EntityGameObjectAdapter implements Player {

  private final org.bukkit.entity.Player bPlayer;
  private final SeverityMuteAdapter severityMuteAdapter;

  private final String pluginNameCapitals;

  public PlayerGameObjectAdapter(final org.bukkit.entity.Player bPlayer) {
    super(bPlayer);
    this.bPlayer = bPlayer;
    this.severityMuteAdapter = new SeverityMuteAdapter();
    this.pluginNameCapitals = null;
  }

  @Override
  public boolean remove() {
    // The world is captured before the kick, and success is judged by whether the player is still
    // listed in that world afterwards.
    final World bWorld = this.bPlayer.getWorld();
    this.bPlayer.kickPlayer("You were removed from the server");
    return !bWorld.getPlayers().contains(this.bPlayer);
  }

  @Override
  public String getGameMode() {
    return this.bPlayer.getGameMode().name();
  }
  @Override
  public boolean setGameMode(final String gameMode) {
    try {
      // The input is matched roughly against the GameMode constant names. The change is queued on
      // the main thread without waiting, so true means queued, and getGameMode called right after
      // may still report the old mode.
      final String gmString = StringTool.equalsRoughly(gameMode, StringTool.objectArrayToStringArray(GameMode.values()));
      if (gmString == null) return false;

      final GameMode gm = GameMode.valueOf(gmString);
      HaxePluginHolder.getInstance().getMainThreadTaskQueue().queueExecutionOnMainThread(() -> this.bPlayer.setGameMode(gm));
      return true;
    }
    catch (final NullPointerException | IllegalArgumentException ex) {
      // A null name or a failed valueOf prints the stack trace and returns false.
      ex.printStackTrace();
      return false;
    }
  }

  /**
   * Operators report 4 and everyone else reports 0, with no levels in between.
   */
  @Override
  public int getPermissionLevel() {
    // Note: this is a simplified representation of permission
    return this.bPlayer.isOp() ? 4 : 0;
  }
  @Override
  public double getExperienceLevel() {
    // The whole level plus the progress toward the next level, so level 7 with 0.25 progress
    // returns 7.25.
    return this.bPlayer.getLevel() + this.bPlayer.getExp();
  }

  @Override
  public void tell(final String message, final SeverityGuideline severity) {
    // Null, Log and Debug messages are sent gray, Warning gold and Error red; any other severity
    // is sent without a color prefix.
    if (severity == null || severity == SeverityGuideline.Log || severity == SeverityGuideline.Debug) this.bPlayer.sendMessage(ChatColor.GRAY + message);
    else if (severity == SeverityGuideline.Warning) this.bPlayer.sendMessage(ChatColor.GOLD + message);
    else if (severity == SeverityGuideline.Error) this.bPlayer.sendMessage(ChatColor.RED + message);
    else this.bPlayer.sendMessage(message);
  }

  @Override
  public void setSeverityLevelMute(final SeverityGuideline severity, final boolean muted) {
    this.severityMuteAdapter.setSeverityLevelMute(severity, muted);
  }

  @Override
  public boolean isSeverityLevelMuted(final SeverityGuideline severity) {
    return this.severityMuteAdapter.isSeverityLevelMuted(severity);
  }

}
