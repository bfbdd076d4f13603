package nl.ixvitec.minecraft_api;

import haxe.lang.IHxObject;

/**
  * The ability to have enchantments. Implemented by items.
  **/
public interface Enchantable extends IHxObject {
	/**
	 * Enchantments are addressed by name string; levels are plain ints.
	 */
	public int getEnchantmentLevel(String enchantment);
	public boolean setEnchantmentLevel(String enchantment, int level);
}
