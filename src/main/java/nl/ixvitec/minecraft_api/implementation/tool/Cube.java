/*
 * Builds a Square whose three extents all equal one length, so a Cube of length 3 covers 3 by 3 by
 * 3 units. The initialising helper passes that equal-sided size on to Square's helper.
 */
package nl.ixvitec.minecraft_api.implementation.tool;

import haxe.lang.EmptyObject;

import nl.ixvitec.minecraft_api.implementation.unchanging.UnchangingThreeDimensional;

public class Cube extends Square
{
	public Cube(EmptyObject empty)
	{
		super(EmptyObject.EMPTY);
	}	

	public Cube(double length)
	{
		super(EmptyObject.EMPTY);

		Cube.__hx_ctor_nl_ixvitec_minecraft_api_implementation_tool_Cube(this, length);
	}	
	
	static protected void __hx_ctor_nl_ixvitec_minecraft_api_implementation_tool_Cube(Cube instance, double length)
	{
		Square.__hx_ctor_nl_ixvitec_minecraft_api_implementation_tool_Square(instance, new UnchangingThreeDimensional(length, length, length));
	}
}
