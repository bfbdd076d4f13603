/*
 * Position and extent in a world (coordinates, size, permeability), plus teleporting to new
 * coordinates and a new world.
 */
package nl.ixvitec.minecraft_api;

import haxe.lang.IHxObject;

public interface Placed extends IHxObject {
	public ThreeDimensional getCoordinates();
	public World getWorld();
	public boolean teleport(ThreeDimensional coords, World world);
	public ThreeDimensional getSize();
	public double getPermeability();
}
