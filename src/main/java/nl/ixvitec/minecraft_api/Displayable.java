package nl.ixvitec.minecraft_api;

import haxe.lang.IHxObject;

/**
  * The ability to be shown to a player.
  **/
public interface Displayable extends IHxObject {
	/**
	 * Returns a boolean so callers can tell whether displaying succeeded.
	 */
	public boolean displayToPlayer(Player player);
}
