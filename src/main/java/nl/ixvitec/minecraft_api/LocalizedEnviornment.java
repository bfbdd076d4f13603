/*
 * Describes conditions at one location: its coordinates, humidity and temperature, and whether
 * there is downfall or thunder.
 */
package nl.ixvitec.minecraft_api;

import haxe.lang.IHxObject;

public interface LocalizedEnviornment extends IHxObject, Categorized {
	public ThreeDimensional getCoordinates();
	public double getHumidity();
	public double getTemperature();
	public boolean hasDownfall();
	public boolean hasThunder();
}
