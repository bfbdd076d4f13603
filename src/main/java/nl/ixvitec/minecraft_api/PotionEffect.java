package nl.ixvitec.minecraft_api;

import haxe.lang.IHxObject;

/**
  * A potioneffect that has a duration and an amplification.
  **/
public interface PotionEffect extends IHxObject, Named {
	/**
	 * Duration is in seconds; amplification is an int level.
	 */
	public double getDurationInSeconds();
	public int getAmplification();
}
