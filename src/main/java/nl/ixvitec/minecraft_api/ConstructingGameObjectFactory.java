package nl.ixvitec.minecraft_api;

import haxe.lang.IHxObject;

/**
  * A factory that constructs new GameObjects by a type string.
  **/
public interface ConstructingGameObjectFactory extends IHxObject, GameObjectFactory {

}
