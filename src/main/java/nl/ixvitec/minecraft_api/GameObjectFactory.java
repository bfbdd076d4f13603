package nl.ixvitec.minecraft_api;

import haxe.lang.IHxObject;

/**
  * A factory that creates Gameobjects on request by a type string.
  **/
public interface GameObjectFactory extends IHxObject {
	/**
	 * The type is a free string; the concrete class is the factory's choice.
	 */
	public GameObject createGameObject(String type);
}
