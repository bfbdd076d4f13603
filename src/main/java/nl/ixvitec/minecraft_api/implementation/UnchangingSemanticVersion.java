/*
 * Holds a semantic version's five parts in public fields and reads them back through getters that
 * turn a negative number into 0 and a null string into "". toString, isNewerThan and equals read
 * only through those getters, so they always see the clamped values and never the raw fields. The
 * __hx_ methods let the Haxe runtime read, write and call members by name. Writes through them go
 * straight to the fields, so a raw field can still hold a negative or null value until a getter
 * reads it.
 */
package nl.ixvitec.minecraft_api.implementation;

import haxe.lang.Closure;
import haxe.lang.EmptyObject;
import haxe.lang.HxObject;
import haxe.root.Array;

import nl.ixvitec.minecraft_api.SemanticVersion;

/**
 * A semantic version whose getters never return negative numbers or null strings.
 */
public class UnchangingSemanticVersion extends HxObject implements SemanticVersion 
{
	/**
	 * Leaves every field at its Java default, 0 or null, which the getters report as 0 and "".
	 */
	public UnchangingSemanticVersion(EmptyObject empty)
	{
	}
	
	public UnchangingSemanticVersion(int major, int minor, int patch, java.lang.String preRelease, java.lang.String build)
	{
		UnchangingSemanticVersion.__hx_ctor_nl_ixvitec_minecraft_api_implementation_UnchangingSemanticVersion(this, major, minor, patch, preRelease, build);
	}
	
	
	// Constructor body, kept separate so subclasses can run it on their own instance
	protected static void __hx_ctor_nl_ixvitec_minecraft_api_implementation_UnchangingSemanticVersion(UnchangingSemanticVersion __hx_this, int major, int minor, int patch, java.lang.String preRelease, java.lang.String build)
	{
		// Values are stored exactly as given, negative or null included; clamping happens only
		// when a getter reads them.
		__hx_this.major = major;
		__hx_this.minor = minor;
		__hx_this.patch = patch;
		__hx_this.preRelease = preRelease;
		__hx_this.build = build;
	}
	
	
	/**
	 * Public and writable by reflection, so it may hold a negative value; read it through getMajor
	 * to get the clamped number.
	 */
	public int major;
	
	public int minor;
	
	public int patch;
	
	public java.lang.String preRelease;
	
	public java.lang.String build;
	
	@Override
	public int getMajor()
	{
		// For example, a stored major of -3 is reported as 0.
		if (this.major < 0)
		{
			return 0;
		}
		return this.major;
	}
	
	@Override
	public int getMinor()
	{
		if (this.minor < 0)
		{
			return 0;
		}
		return this.minor;
	}
	
	@Override
	public int getPatch()
	{
		if (this.patch < 0)
		{
			return 0;
		}
		return this.patch;
	}
	
	@Override
	public java.lang.String getPreRelease()
	{
		if (this.preRelease == null)
		{
			return "";
		}
		return this.preRelease;
	}
	
	@Override
	public java.lang.String getBuild()
	{
		if (this.build == null)
		{
			return "";
		}
		return this.build;
	}
	
	@Override
	public java.lang.String toString()
	{
		// The pre-release part gets a leading "-" and the build part a leading "+", each only when
		// non-empty.
		java.lang.String preRelease = this.getPreRelease();
		java.lang.String suffix = this.getBuild();
		// With the values 1, 2, 3, "beta" and "x" the result is "1.2.3-beta+x". With an empty
		// pre-release it is "1.2.3+x", and with both empty it is "1.2.3".
		suffix = ( (( (suffix.length() > 0) )) ? (("+" + suffix)) : ("") );
		return (( (((( (((( haxe.lang.Runtime.toString(this.getMajor()) + ".")) + haxe.lang.Runtime.toString(this.getMinor()))) + ".")) + haxe.lang.Runtime.toString(this.getPatch()))) + ( (( (preRelease.length() > 0) )) ? ((("-" + preRelease) + suffix)) : (suffix) ))) + "";
	}
	
	/**
	 * Major, minor and patch are compared in that order and the first difference decides. Only
	 * then is the pre-release compared, and the build part never counts. other must not be null.
	 */
	@Override
	public boolean isNewerThan(SemanticVersion other)
	{
		int maj = this.getMajor();
		int min = this.getMinor();
		int pat = this.getPatch();
		java.lang.String pre = this.getPreRelease();
		int oMaj = other.getMajor();
		int oMin = other.getMinor();
		int oPat = other.getPatch();
		java.lang.String oPre = other.getPreRelease();
		if (maj != oMaj)
		{
			return maj > oMaj;
		}
		if (min != oMin)
		{
			return min > oMin;
		}
		if (pat != oPat)
		{
			return pat > oPat;
		}
		// A release outranks a pre-release with the same numbers, so 1.0.0 is newer than
		// 1.0.0-alpha. The reverse case falls through to the final false.
		if (((pre.length()) < 1) && (((oPre.length()) > 0)))
		{
			return true;
		}
		if (((pre.length()) > 0) && (((oPre.length()) > 0)))
		{
			// pre-release identifiers are compared one by one: numbers by value and below text, text by its characters
			java.lang.String[] ids = pre.split("\\.");
			// Identifiers are split on dots, so "alpha.1" gives ["alpha", "1"].
			java.lang.String[] oIds = oPre.split("\\.");
			for (int i = 0; (i < ids.length) && (i < oIds.length); i++)
			{
				if (!ids[i].equals(oIds[i]))
				{
					boolean numeric = ids[i].matches("\\d+");
					boolean oNumeric = oIds[i].matches("\\d+");
					if (numeric && oNumeric)
					{
						// BigInteger avoids overflow on long digit runs and compares by value, so
						// "10" beats "9" even though text order would say otherwise.
						return new java.math.BigInteger(ids[i]).compareTo(new java.math.BigInteger(oIds[i])) > 0;
					}
					if (numeric || oNumeric)
					{
						// When exactly one identifier is numeric, the numeric one ranks lower.
						// This version is therefore newer only when the other identifier is the
						// numeric one, so "alpha" beats "1".
						return oNumeric;
					}
					// String.compareTo orders by UTF-16 code units, so "Beta" ranks below "alpha"
					// because uppercase letters have lower codes.
					return ids[i].compareTo(oIds[i]) > 0;
				}
			}
			// If every shared identifier is equal, the longer list is newer: "alpha.1" beats
			// "alpha". Equal lengths mean the versions are equal, so the result is false.
			return (ids.length) > (oIds.length);
		}
		// Reached when both pre-releases are empty, which means equal, or when only this version
		// has one.
		return false;
	}
	
	/**
	 * Compares major, minor, patch and pre-release but not the build, so 1.0.0+a equals 1.0.0+b.
	 * It takes a SemanticVersion, so it overloads Object.equals(Object) instead of replacing it.
	 */
	@Override
	public final boolean equals(SemanticVersion other)
	{
		if (( ((( (this.getMajor() == other.getMajor()) ) && ((this.getMinor() == other.getMinor())))) && ((this.getPatch() == other.getPatch()))))
		{
			// Both strings come from the getters, so neither side is null here.
			return haxe.lang.Runtime.valEq(this.getPreRelease(), other.getPreRelease());
		}
		return false;
	}
	
	/**
	 * Handles numeric writes by name for the three int fields only. The double is cast to int,
	 * which truncates toward zero, so 2.9 is stored as 2. preRelease and build go to the
	 * superclass.
	 */
	@Override
	public double __hx_setField_f(java.lang.String field, double value, boolean handleProperties)
	{
		// Delegates a null name before the switch, because switching on a null String throws
		// NullPointerException.
		if (field == null)
		{
			return super.__hx_setField_f(field, value, handleProperties);
		}
		switch (field)
		{
			case "patch":
			{
				this.patch = ((int) (value) );
				return value;
			}
			
			
			case "major":
			{
				this.major = ((int) (value) );
				return value;
			}
			
			
			case "minor":
			{
				this.minor = ((int) (value) );
				return value;
			}
			
			
			default:
			{
				return super.__hx_setField_f(field, value, handleProperties);
			}
			
		}
		
	}
	
	
	/**
	 * Strings are converted with Runtime.toString and ints with Runtime.toInt, and no clamping is
	 * applied. The value is returned as it was passed in.
	 */
	@Override
	public java.lang.Object __hx_setField(java.lang.String field, java.lang.Object value, boolean handleProperties)
	{
		if (field == null)
		{
			return super.__hx_setField(field, value, handleProperties);
		}
		switch (field)
		{
			case "build":
			{
				this.build = haxe.lang.Runtime.toString(value);
				return value;
			}
			
			
			case "preRelease":
			{
				this.preRelease = haxe.lang.Runtime.toString(value);
				return value;
			}
			
			
			case "patch":
			{
				this.patch = haxe.lang.Runtime.toInt(value);
				return value;
			}
			
			
			case "major":
			{
				this.major = haxe.lang.Runtime.toInt(value);
				return value;
			}
			
			
			case "minor":
			{
				this.minor = haxe.lang.Runtime.toInt(value);
				return value;
			}
			
			
			default:
			{
				return super.__hx_setField(field, value, handleProperties);
			}
			
		}
		
	}
	
	
	/**
	 * A field name returns the raw stored value, which may be negative or null. A method name
	 * returns a Closure bound to this instance and that method name.
	 */
	@Override
	public java.lang.Object __hx_getField(java.lang.String field, boolean throwErrors, boolean isCheck, boolean handleProperties)
	{
		if (field == null)
		{
			return super.__hx_getField(field, throwErrors, isCheck, handleProperties);
		}
		switch (field)
		{
			case "equals":
			{
				return new Closure(this, "equals");
			}
			
			
			case "build":
			{
				return this.build;
			}
			
			
			case "getBuild":
			{
				return new Closure(this, "getBuild");
			}
			
			
			case "major":
			{
				return this.major;
			}
			
			
			case "isNewerThan":
			{
				return new Closure(this, "isNewerThan");
			}
			
			
			case "getMajor":
			{
				return new Closure(this, "getMajor");
			}
			
			
			case "minor":
			{
				return this.minor;
			}
			
			
			case "getMinor":
			{
				return new Closure(this, "getMinor");
			}
			
			
			case "preRelease":
			{
				return this.preRelease;
			}
			
			
			case "getPreRelease":
			{
				return new Closure(this, "getPreRelease");
			}
			
			
			case "patch":
			{
				return this.patch;
			}
			
			
			case "getPatch":
			{
				return new Closure(this, "getPatch");
			}
			
			
			case "toString":
			{
				return new Closure(this, "toString");
			}
			
			
			default:
			{
				return super.__hx_getField(field, throwErrors, isCheck, handleProperties);
			}
			
		}
		
	}
	
	
	/**
	 * Returns the three int fields widened to double; every other name goes to the superclass.
	 */
	@Override
	public double __hx_getField_f(java.lang.String field, boolean throwErrors, boolean handleProperties)
	{
		if (field == null)
		{
			return super.__hx_getField_f(field, throwErrors, handleProperties);
		}
		switch (field)
		{
			case "patch":
			{
				return ((double) (this.patch) );
			}
			
			
			case "major":
			{
				return ((double) (this.major) );
			}
			
			
			case "minor":
			{
				return ((double) (this.minor) );
			}
			
			
			default:
			{
				return super.__hx_getField_f(field, throwErrors, handleProperties);
			}
			
		}
		
	}
	
	
	/**
	 * isNewerThan and equals cast their first argument to SemanticVersion, so any other type
	 * throws ClassCastException.
	 */
	@Override
	public java.lang.Object __hx_invokeField(java.lang.String field, java.lang.Object[] dynargs)
	{
		if (field == null)
		{
			return super.__hx_invokeField(field, dynargs);
		}
		switch (field)
		{
			case "isNewerThan":
			{
				return this.isNewerThan(((SemanticVersion) (dynargs[0]) ));
			}
			
			
			case "getBuild":
			{
				return this.getBuild();
			}
			
			
			case "getMajor":
			{
				return this.getMajor();
			}
			
			
			case "getMinor":
			{
				return this.getMinor();
			}
			
			
			case "getPreRelease":
			{
				return this.getPreRelease();
			}
			
			
			case "getPatch":
			{
				return this.getPatch();
			}
			
			
			case "toString":
			{
				return this.toString();
			}
			
			
			case "equals":
			{
				return this.equals(((SemanticVersion) (dynargs[0]) ));
			}
			
			
			default:
			{
				return super.__hx_invokeField(field, dynargs);
			}
			
		}
		
	}
	
	
	/**
	 * Lists the five data fields before the superclass adds its own; methods are not listed.
	 */
	@Override
	public  void __hx_getFields(Array<java.lang.String> baseArr)
	{
		baseArr.push("build");
		baseArr.push("preRelease");
		baseArr.push("patch");
		baseArr.push("minor");
		baseArr.push("major");
		super.__hx_getFields(baseArr);
	}
	
	
}
