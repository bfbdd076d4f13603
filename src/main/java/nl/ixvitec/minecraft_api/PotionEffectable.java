package nl.ixvitec.minecraft_api;

import haxe.lang.IHxObject;

/**
  * Something that can have potion effects declared on it (implemented by encounters).
  **/
public interface PotionEffectable extends IHxObject {
	/**
	 * Effects are addressed by name; the resulting PotionEffect is returned.
	 */
	public PotionEffect setPotionEffect(String name, double durationInSeconds, int amplification);
	public PotionEffect getPotionEffect(String name);
}
