/*
 * Holds a named potion effect with a duration in seconds and an integer amplification, set through
 * the constructor's helper and read through final getters. The __hx_ hooks let the Haxe runtime
 * read, set and call these members by name. The two numeric fields get separate double-typed
 * paths, and any name not listed is passed on to HxObject.
 */
package nl.ixvitec.minecraft_api.implementation.unchanging;

import haxe.lang.Closure;
import haxe.lang.EmptyObject;
import haxe.lang.HxObject;
import haxe.root.Array;

import nl.ixvitec.minecraft_api.PotionEffect;

public class UnchangingPotionEffect extends HxObject implements PotionEffect
{
	public double durationInSeconds;
	public int amplification;
	public String name;
	
	/**
	 * Leaves every field at its Java default: a null name and zeros. The other constructor runs
	 * the static helper, which a subclass helper can reuse.
	 */
	public UnchangingPotionEffect(EmptyObject empty)
	{
	}	

	public UnchangingPotionEffect(String name, double inSeconds, Object amplification)
	{
		UnchangingPotionEffect.__hx_ctor_nl_ixvitec_minecraft_api_implementation_unchanging_UnchangingPotionEffect(this, name, inSeconds, amplification);
	}	

	static protected void __hx_ctor_nl_ixvitec_minecraft_api_implementation_unchanging_UnchangingPotionEffect(UnchangingPotionEffect instance, String name, double inSeconds, Object amplification)
	{
		// A null amplification is stored as 0. Any other value goes through the runtime's int
		// conversion.
		int amplificationOrDefault = haxe.lang.Runtime.eq(amplification, null) ? 0 : haxe.lang.Runtime.toInt(amplification);
		instance.name = name;
		instance.durationInSeconds = inSeconds;
		instance.amplification = amplificationOrDefault;
	}	
	
	public final double getDurationInSeconds(){ return durationInSeconds; }	
	
	public final int getAmplification(){ return amplification; }	

	public final String getName(){ return name; }	
	
	@Override
	public double __hx_setField_f(String field, double value, boolean handleProperties)
	{
		if (field != null)
		{
			switch(field)
			{
				case "amplification":
					// The double is narrowed with a Java cast, which truncates toward zero, so 2.9
					// stores 2. The argument itself is still returned unchanged.
					this.amplification = (int)value;
					
					return value;
				case "durationInSeconds": 
					this.durationInSeconds = value;
					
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
				case "amplification":
					this.amplification = haxe.lang.Runtime.toInt(value);
					
					return value;
				case "durationInSeconds": 
					this.durationInSeconds = haxe.lang.Runtime.toDouble(value);
					
					return value;
				// name is handled only on this Object path, not in the double setter above.
				case "name": 
					this.name = haxe.lang.Runtime.toString(value);
					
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
				case "amplification":
					// Field names return the current values, boxed. Method names return a Closure
					// bound to this instance, so the method can be called later.
					return this.getAmplification();
				case "durationInSeconds": 
					return this.getDurationInSeconds();
				case "name":
					return this.getName();
				case "getAmplification":
					return new Closure(this, "getAmplification");
				case "getDurationInSeconds":
					return new Closure(this, "getDurationInSeconds");
				case "getName":
					return new Closure(this, "getName");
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
				// Only the numeric fields have a double path, and the int amplification is widened
				// to double. A request for name falls through to HxObject.
				case "amplification":
					return this.getAmplification();
				case "durationInSeconds":
					return this.getDurationInSeconds();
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
				case "getAmplification":
					return this.getAmplification();
				case "getDurationInSeconds":
					return this.getDurationInSeconds();
				case "getName": 
					return this.getName();
			}
		}

		return super.__hx_invokeField(field, dynamicArgs);
	}	
	
	@Override
	public void __hx_getFields(Array<String> baseArray)
	{
		// Lists this class's field names before the parent adds its own.
		baseArray.push("name");
		baseArray.push("amplification");
		baseArray.push("durationInSeconds");
		
		super.__hx_getFields(baseArray);
	}	
}
