package nl.ixvitec.minecraft_api;

import haxe.lang.IHxObject;

/**
  * An action that is executed dynamically on demand.
  **/
public interface Handler extends IHxObject {
	/**
	 * Returns a boolean reporting the outcome of handling.
	 */
	public boolean handle(HandlingData handlingData);
}
