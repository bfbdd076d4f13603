package nl.ixvitec.minecraft_api;

import haxe.lang.IHxObject;

/**
  * The ability to receive damage and break. Implemented by blocks, items and entities.
  **/
public interface Breakable extends IHxObject {
	/**
	 * Same signatures as in Damageable, so a GameObject implements each method once for both.
	 */
	public boolean damage(double amount, GameObject damager);
	public Scale getCondition();
	public double getVulnerability();
	public void setVulnerability(double newVulnerability);
}
