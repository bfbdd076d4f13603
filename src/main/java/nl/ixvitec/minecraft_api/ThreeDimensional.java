package nl.ixvitec.minecraft_api;

import haxe.lang.IHxObject;

/**
 * The position type used by World lookups and spawnGameObject. All three coordinates are doubles.
 */
public interface ThreeDimensional extends IHxObject {
	
/**
	Canonical X coordinate.
**/
public double getX();

/**
	Canonical Y coordinate.
**/
public double getY();

/**
	Canonical Z coordinate.
**/
public double getZ();
}
