/*
 * Declares a factory that creates a game object from an identifier at a 3D position.
 */
package nl.ixvitec.minecraft_api;

import haxe.lang.IHxObject;

public interface SpawningGameObjectFactory extends IHxObject, GameObjectFactory {
	GameObject spawnGameObject(String identifier, ThreeDimensional position);
}
