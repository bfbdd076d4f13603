package nl.ixvitec.minecraft_api;

import haxe.lang.IHxObject;

/**
  * The ability of an Encounter to receive damage and healing.
  **/
public interface EncounterDamageable extends IHxObject, Damageable {

}
