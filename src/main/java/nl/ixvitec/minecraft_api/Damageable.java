package nl.ixvitec.minecraft_api;

import haxe.lang.IHxObject;

/**
  * The ability to receive damage and healing. Implemented by blocks, items and entities.
  **/
public interface Damageable extends IHxObject {
	public boolean damage(double amount, GameObject damager);
	/**
	 * heal mirrors damage: an amount plus the GameObject responsible, with a success flag.
	 */
	public boolean heal(double amount, GameObject healer);
	public Scale getCondition();
	public double getVulnerability();
	public void setVulnerability(double newVulnerability);
}
