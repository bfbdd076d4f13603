package nl.ixvitec.minecraft_api;

import haxe.lang.IHxObject;

/**
  * A Scale whose maximum may change
  **/
public interface MaxMutableScale extends IHxObject, Scale {
	/**
	 * Only the maximum is settable; the current value has no setter here.
	 */
	public void setMax(double max);
}
