/*
 * Marks a spawning game object factory as the one used for items.
 */
package nl.ixvitec.minecraft_api;

import haxe.lang.IHxObject;

public interface SpawningItemFactory extends IHxObject, SpawningGameObjectFactory {
	
}
