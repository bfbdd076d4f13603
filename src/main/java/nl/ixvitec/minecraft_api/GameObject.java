package nl.ixvitec.minecraft_api;

import haxe.lang.IHxObject;

/**
  * The ability to exist in an abstract way.
  **/
public interface GameObject extends IHxObject, Categorized, Comparable, Gravitable, Placed, Identifiable, SoundEmitter, Removable, Movable, Breakable, Damageable, InventoryHolder, SerialDataHolder<String>, Namable, Named {

}
