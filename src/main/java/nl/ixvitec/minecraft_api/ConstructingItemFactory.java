package nl.ixvitec.minecraft_api;

import haxe.lang.IHxObject;

/**
  * A Factory capable of constructing new Items
  **/
public interface ConstructingItemFactory extends IHxObject, ConstructingGameObjectFactory {

}
