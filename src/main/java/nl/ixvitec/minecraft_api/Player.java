/*
 * A player is an Encounter that also receives messages, and adds game mode, permission level and
 * experience level.
 */
package nl.ixvitec.minecraft_api;

import haxe.lang.IHxObject;

/**
  * A player.
  **/
public interface Player extends IHxObject, MessageReceiver, Encounter {
	public String getGameMode();
	public boolean setGameMode(String gameMode);
	public int getPermissionLevel();
	public double getExperienceLevel();
}
