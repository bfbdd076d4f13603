package nl.ixvitec.minecraft_api;

import haxe.lang.IHxObject;

/**
  * A message with its display timing that can be displayed on a player's screen
  **/
public interface DisplayableMessage extends IHxObject, Displayable {
	public String getMessage();
	/**
	 * All timings are in seconds, as doubles.
	 */
	public double getFadeInTimeInSeconds();
	public double getFadeOutTimeInSeconds();
	public double getTimeVisibleInSeconds();
}
