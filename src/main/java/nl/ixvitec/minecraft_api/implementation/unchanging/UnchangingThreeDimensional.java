/*
 * Holds an x, y, z triple of doubles used both as a position and as a size. differenceFromOther
 * and the with... methods return new instances instead of changing this one. getAverage and
 * getVolume work from absolute values and cache their result in the two Object fields. Both
 * non-empty constructors clear those caches and set the coordinates through static helpers, and
 * subclasses such as Square call the same helpers. The __hx_ hooks expose each field and method to
 * the Haxe runtime by name and pass unknown names to HxObject.
 */
package nl.ixvitec.minecraft_api.implementation.unchanging;

import haxe.lang.Closure;
import haxe.lang.EmptyObject;
import haxe.lang.HxObject;
import haxe.root.Array;

import nl.ixvitec.minecraft_api.ThreeDimensional;

public class UnchangingThreeDimensional extends HxObject implements ThreeDimensional
{
	public double x;
	public double y;
	public double z;
	// Lazily computed caches; null until first requested
	public Object xyzAverage;
	public Object volume;

	/**
	 * Skips initialisation, leaving the coordinates at 0 and the caches null. Subclasses call it
	 * before running their own helper.
	 */
	public UnchangingThreeDimensional(EmptyObject empty)
	{
	}	
	
	public UnchangingThreeDimensional(ThreeDimensional threeDimensional)
	{
		UnchangingThreeDimensional.__hx_ctor_nl_ixvitec_minecraft_api_implementation_unchanging_UnchangingThreeDimensional(this, threeDimensional);
	}	

	public UnchangingThreeDimensional(double x, double y, double z)
	{
		UnchangingThreeDimensional.__hx_ctor_nl_ixvitec_minecraft_api_implementation_unchanging_UnchangingThreeDimensional(this, x, y, z);
	}	

	// Absolute distance between two values on a single axis
	static public double difference(double a, double b)
	{
		// Both-negative inputs are mirrored to positive, and mixed signs add the magnitudes.
		// difference(3, -2) returns 5, and difference(-3, 2) reaches the last line and returns 2 -
		// (-3) = 5. difference(-5, -2) becomes 5 and 2 and returns 3.
		if (a < 0)
		{
			if (b < 0)
			{
				a = -a;
				b = -b;
			}
		}
		else if (b < 0)
		{
			return -b + a;
		}

		if (a > b)
		{
			return a - b;
		}

		return b - a;
	}

	static protected void __hx_ctor_nl_ixvitec_minecraft_api_implementation_unchanging_UnchangingThreeDimensional(UnchangingThreeDimensional instance, ThreeDimensional threeDimensional)
	{
		// Resetting both caches makes the first getAverage or getVolume call compute from the
		// copied values.
		instance.volume = null;
		instance.xyzAverage = null;
		instance.x = threeDimensional.getX();
		instance.y = threeDimensional.getY();
		instance.z = threeDimensional.getZ();
	}
	
	static protected void __hx_ctor_nl_ixvitec_minecraft_api_implementation_unchanging_UnchangingThreeDimensional(UnchangingThreeDimensional instance, double x, double y, double z)
	{
		instance.volume = null;
		instance.xyzAverage = null;
		instance.x = x;
		instance.y = y;
		instance.z = z;
	}	
	
	public final double getX()
	{
		return x;
	}
	
	public final double getY()
	{
		return y;
	}
	
	public final double getZ()
	{
		return z;
	}

	public double getAverage()
	{
		if(haxe.lang.Runtime.eq(xyzAverage, null))
		{
			// Uses absolute values, so (-3, 6, 0) averages to (3 + 6 + 0) / 3 = 3. The double is
			// boxed into the Object field and converted back on each read.
			double pX = (x < 0) ?-x : x;
			double pY = (y < 0) ?-y : y;
			double pZ = (z < 0) ?-z : z;

			xyzAverage =  ((((pX + pY) + pZ)) / 3);
		}	
		
		return haxe.lang.Runtime.toDouble(xyzAverage);
	}	
	
	public double getVolume()
	{
		if(haxe.lang.Runtime.eq(volume, null))
		{
			double pX = (x < 0) ?-x : x;
			double pY = (y < 0) ?-y : y;
			double pZ = (z < 0) ?-z : z;

			// Multiplies the absolute sizes, so (-2, 3, 4) gives 24, and a zero on any axis gives
			// 0.
			volume =  ((((pX * pY) * pZ)));
		}	
		
		return haxe.lang.Runtime.toDouble(volume);
	}	
	
	public UnchangingThreeDimensional differenceFromOther(ThreeDimensional other)
	{
		// Each axis holds the absolute distance, so (1, 5, -2) against (4, 5, 2) gives (3, 0, 4).
		return new UnchangingThreeDimensional(UnchangingThreeDimensional.difference(x, other.getX()), UnchangingThreeDimensional.difference(y, other.getY()), UnchangingThreeDimensional.difference(z, other.getZ()));
	}
	
	public boolean isWithin(Object range, ThreeDimensional other)
	{
		// A null range means 1.0. Each axis is checked on its own and the bound is inclusive, so
		// (0, 0, 0) against (1, -1, 0.5) is within 1, while against (1.5, 0, 0) it is not.
		double rangeOrDefault = (haxe.lang.Runtime.eq(range, null) ? 1.0 : haxe.lang.Runtime.toDouble(range));
		double x = (UnchangingThreeDimensional.difference(this.x, other.getX()));
		double y = (UnchangingThreeDimensional.difference(this.y, other.getY()));
		double z = (UnchangingThreeDimensional.difference(this.z, other.getZ()));
		return((!(x > rangeOrDefault) && !(y > rangeOrDefault)) && !(z > rangeOrDefault));
	}	

	public UnchangingThreeDimensional withAddedValues(Array<Object> xyz)
	{
		// Missing entries count as 0 and entries past the third are ignored. So [2] moves only x
		// by 2, and an empty array returns a copy of this point.
		return new UnchangingThreeDimensional(x + ((xyz.length > 0) ? haxe.lang.Runtime.toDouble(xyz.__get(0)) : 0), y + ((xyz.length > 1) ? haxe.lang.Runtime.toDouble(xyz.__get(1)) : 0), z + ((xyz.length > 2) ? haxe.lang.Runtime.toDouble(xyz.__get(2)) : 0));
	}	
	
	public UnchangingThreeDimensional withAdded3D(ThreeDimensional other){ return new UnchangingThreeDimensional(x + other.getX(), y + other.getY(), z + other.getZ()); }	
	
	public UnchangingThreeDimensional withSubtracted3D(ThreeDimensional other){ return new UnchangingThreeDimensional(x - other.getX(), y - other.getY(), z - other.getZ()); }	

	@Override
	public String toString()
	{
		// Prints the three coordinates joined by ", " inside 3D{...}.
		return "3D{" + (new Array<Object>(new Object[]{x, y, z}).join(", ")) + "}";
	}
	
	@Override
	public double __hx_setField_f(String field, double value, boolean handleProperties)
	{
		if (field != null)
		{
			switch(field)
			{
				case "volume":
					// Writing volume or xyzAverage replaces the cached value, and getVolume and
					// getAverage return that value until it is set again.
					this.volume = value;
					
					return value;
				case "x": 
					this.x = value;
					
					return value;
				case "xyzAverage": 
					this.xyzAverage = value;
					
					return value;
				case "y": 
					this.y = value;
					
					return value;
				case "z": 
					this.z = value;
					
					return value;
			}
		}
		
		return super.__hx_setField_f(field, value, handleProperties);
	}	

	@Override
	public Object __hx_setField(String field, Object value, boolean handleProperties)
	{
		if (field != null)
		{
			switch(field)
			{
				case "volume":
					this.volume = value;
					
					return value;
				case "x": 
					this.x = haxe.lang.Runtime.toDouble(value);
					
					return value;
				case "xyzAverage": 
					this.xyzAverage = value;
					
					return value;
				case "y": 
					this.y = haxe.lang.Runtime.toDouble(value);
					
					return value;
				case "z": 
					this.z = haxe.lang.Runtime.toDouble(value);
					
					return value;
			}
		}
		
		return super.__hx_setField(field, value, handleProperties);
	}	
	
	@Override
	public Object __hx_getField(String field, boolean throwErrors, boolean isCheck, boolean handleProperties)
	{
		if (field != null)
		{
			switch(field)
			{
				// Field names return the raw values, so volume and xyzAverage may be null before
				// their getter has run. Method names return a Closure bound to this instance.
				case "x":
					return this.x;
				case "y":
					return this.y;
				case "z":
					return this.z;
				case "getX":
					return new Closure(this, "getX");
				case "getY":
					return new Closure(this, "getY");
				case "getZ":
					return new Closure(this, "getZ");
				case "getAverage":
					return new Closure(this, "getAverage");
				case "xyzAverage":
					return this.xyzAverage;	
				case "volume":
					return this.volume;
				case "getVolume":
					return new Closure(this, "getVolume");
				case "differenceFromOther": 
					return new Closure(this, "differenceFromOther");
				case "isWithin": 
					return new Closure(this, "isWithin");
				case "withAddedValues": 
					return new Closure(this, "withAddedValues");
				case "withAdded3D": 
					return new Closure(this, "withAdded3D");
				case "withSubtracted3D": 
					return new Closure(this, "withSubtracted3D");
				case "toString": 
					return new Closure(this, "toString");
			}
		}
		
		return super.__hx_getField(field, throwErrors, isCheck, handleProperties);
	}	
	
	@Override
	public double __hx_getField_f(String field, boolean throwErrors, boolean handleProperties)
	{
		if (field != null)
		{
			switch(field)
			{
				case "x":
					return this.getX();
				case "y":
					return this.getY();
				case "z":
					return this.getZ();
				case "xyzAverage":
					// Reads the cache as it stands and, unlike getAverage and getVolume, never
					// computes it.
					return haxe.lang.Runtime.toDouble(this.xyzAverage);
				case "volume":
					return haxe.lang.Runtime.toDouble(this.volume);
			}
		}
		
		return super.__hx_getField_f(field, throwErrors, handleProperties);
	}	
	
	@Override
	public Object __hx_invokeField(String field, Object[] dynamicArgs)
	{
		if (field != null)
		{
			switch(field)
			{
				case "getX":
					return this.getX();
				case "getY":
					return this.getY();
				case "getZ":
					return this.getZ();
				case "getAverage":
					return this.getAverage();
				case "getVolume":
					return this.getVolume();
				case "differenceFromOther": 
					return this.differenceFromOther((ThreeDimensional)(dynamicArgs[0]));
				case "isWithin": 
					// The range comes first in the argument list, and a null there gives isWithin
					// its default of 1.0.
					return this.isWithin(((dynamicArgs.length > 0) ? dynamicArgs[0] : null), (ThreeDimensional)(dynamicArgs[1]));
				case "withAddedValues": 
					return this.withAddedValues((Array<Object>)(dynamicArgs[0]));
				case "withAdded3D": 
					return this.withAdded3D((ThreeDimensional)(dynamicArgs[0]));
				case "withSubtracted3D": 
					return this.withSubtracted3D((ThreeDimensional)(dynamicArgs[0]));
				case "toString": 
					return this.toString();
			}
		}

		return super.__hx_invokeField(field, dynamicArgs);
	}	
	
	@Override
	public void __hx_getFields(Array<String> baseArray)
	{
		// Lists the five fields in reverse order of declaration before the parent adds its own.
		baseArray.push("volume");
		baseArray.push("xyzAverage");
		baseArray.push("z");
		baseArray.push("y");
		baseArray.push("x");
		
		super.__hx_getFields(baseArray);
	}	
}
