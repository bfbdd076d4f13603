package nl.ixvitec.minecraft_api;

import haxe.lang.IHxObject;

/**
  * A factory that spawns encounters upon request.
  **/
public interface SpawningEncounterFactory extends IHxObject, SpawningGameObjectFactory {
	
}
