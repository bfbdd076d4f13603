/*
 * Treats an extent as a box anchored at a given corner. getContainingCoordinatesFrom walks the
 * grid points inside the box, and getContainingBlocksFrom looks each of those points up in a
 * World. The dynamic field hooks expose both methods by name and hand every other name to
 * UnchangingThreeDimensional, which holds the x, y and z extents.
 */
package nl.ixvitec.minecraft_api.implementation.tool;

import haxe.lang.Closure;
import haxe.lang.EmptyObject;
import haxe.root.Array;

import nl.ixvitec.minecraft_api.Block;
import nl.ixvitec.minecraft_api.ThreeDimensional;
import nl.ixvitec.minecraft_api.World;
import nl.ixvitec.minecraft_api.implementation.unchanging.UnchangingThreeDimensional;

public class Square extends UnchangingThreeDimensional
{
	public Square(EmptyObject empty)
	{
		super(EmptyObject.EMPTY);
	}	

	public Square(ThreeDimensional threeDimensional)
	{
		super(EmptyObject.EMPTY);

		Square.__hx_ctor_nl_ixvitec_minecraft_api_implementation_tool_Square(this, threeDimensional);
	}	
	
	/**
	 * Copies the given value's three extents into the instance through the parent's helper. Only
	 * their numbers are read, so the passed object itself is not kept.
	 */
	static protected void __hx_ctor_nl_ixvitec_minecraft_api_implementation_tool_Square(Square instance, ThreeDimensional threeDimensional)
	{
		UnchangingThreeDimensional.__hx_ctor_nl_ixvitec_minecraft_api_implementation_unchanging_UnchangingThreeDimensional(instance, threeDimensional.getX(), threeDimensional.getY(), threeDimensional.getZ());
	}
	
	public Array<ThreeDimensional> getContainingCoordinatesFrom(ThreeDimensional coordinates, Object interval)
	{
		// A null interval means a step of 1.0 on every axis.
		double intervalOrDefault = haxe.lang.Runtime.eq(interval, null) ? 1.0 : haxe.lang.Runtime.toDouble(interval);
		Array<ThreeDimensional> allCoordinates = new Array<ThreeDimensional>();
		double x = coordinates.getX();
		double y = coordinates.getY();
		double z = coordinates.getZ();
		// y and z restart from these start values on each outer step, while x only advances. The
		// ends are exclusive, so at origin with step 1 an extent of 2 yields 0 and 1, and an
		// extent of 1.5 also yields 0 and 1. A zero or negative extent yields an empty array.
		double startY = y;
		double startZ = z;
		double finalX = x + this.x;
		double finalY = y + this.y;
		double finalZ = z + this.z;
		while(x < finalX)
		{
			y = startY;
			while(y < finalY)
			{
				z = startZ;
				while(z < finalZ)
				{
					// Points come out with z changing fastest, then y, then x.
					allCoordinates.push(new UnchangingThreeDimensional(x, y, z));
					z += intervalOrDefault;
				}
				y += intervalOrDefault;
			}
			x += intervalOrDefault;
		}	
		return allCoordinates;
	}	
	
	public Block[] getContainingBlocksFrom(ThreeDimensional coordinates, World world)
	{
		Array<ThreeDimensional> allCoordinates = this.getContainingCoordinatesFrom(coordinates,  1);

		// The step is fixed at 1, and the array has one slot per coordinate, filled in the same
		// order; blockIndex always equals the coordinate index.
		Block[] result = new Block[allCoordinates.length];

		int blockIndex = 0;
		
		int coordinateIndex = 0;
		
		while(coordinateIndex < allCoordinates.length)
		{
			ThreeDimensional anyCoordinates = allCoordinates.__get(coordinateIndex);
			coordinateIndex++;
			result[blockIndex] = world.getBlockAt(anyCoordinates);
			++blockIndex;
		}	
		return result;
	}	

	@Override
	public Object __hx_getField(String field, boolean throwErrors, boolean isCheck, boolean handleProperties)
	{
		if (field != null)
		{
			switch(field)
			{
				case "getContainingBlocksFrom":
					return new Closure(this, "getContainingBlocksFrom");
				case "getContainingCoordinatesFrom": 
					return new Closure(this, "getContainingCoordinatesFrom");
			}
		}
		
		return super.__hx_getField(field, throwErrors, isCheck, handleProperties);
	}	
	
	@Override
	public Object __hx_invokeField(String field, Object[] dynamicArgs)
	{
		if (field != null)
		{
			switch(field)
			{
				case "getContainingBlocksFrom":
					return this.getContainingBlocksFrom((ThreeDimensional)(dynamicArgs[0]), (World)(dynamicArgs[1]));
				case "getContainingCoordinatesFrom": 
					// With a single argument, null is passed as the interval, and the step
					// defaults to 1.0.
					return this.getContainingCoordinatesFrom((ThreeDimensional)(dynamicArgs[0]), ((dynamicArgs.length > 1) ? dynamicArgs[1] : null));
			}
		}

		return super.__hx_invokeField(field, dynamicArgs);
	}	
}
