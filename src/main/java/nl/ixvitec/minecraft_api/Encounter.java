package nl.ixvitec.minecraft_api;

import haxe.lang.IHxObject;

/**
  * A creature in the world that can be AI-controlled. Implemented by players.
  **/
public interface Encounter extends IHxObject, PropertyHolder<Object>, MountRider, Mountable, PotionEffectable, EncounterDamageable, GameObject {
	/**
	 * Exposes the AI settings object that controls targeting and wandering.
	 */
	public AiControlable getAiConfiguration();
}
