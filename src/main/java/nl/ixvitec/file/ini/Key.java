/*
 * Models one ini line as a key and value pair, where a null value means the whole line is held in
 * the key, as a comment is. getTextContent turns the pair back into text for writing, and
 * isStrAComment, isComment and hasValue classify the line. The __hx_ methods expose the same
 * fields and methods by name for lookup at run time.
 */
package nl.ixvitec.file.ini;

import haxe.lang.Closure;
import haxe.lang.EmptyObject;
import haxe.lang.HxObject;
import haxe.lang.StringExt;
import haxe.root.Array;
import haxe.root.StringTools;

public class Key extends HxObject implements nl.ixvitec.file.ini.TextContent
{
	
	public Key(EmptyObject empty) {
	}
	
	
	/**
	 * @var string $key A string holding the keyname
	 */
	public java.lang.String key;
	
	/**
	 * @var string The value belonging to the key
	 */
	public java.lang.String value;
	
	public Key(java.lang.String key, java.lang.String value)
	{
		nl.ixvitec.file.ini.Key.__hx_ctor_nl_ixvitec_file_ini_Key(this, key, value);
	}
	
	
	protected static void __hx_ctor_nl_ixvitec_file_ini_Key(nl.ixvitec.file.ini.Key instance, java.lang.String key, java.lang.String value)
	{
		instance.key = key;
		instance.value = value;
	}
	

	/**
	 * Leading whitespace is trimmed first, so "  ; note" counts as a comment while "a ; note" does
	 * not.
	 */
	public static boolean isStrAComment( java.lang.String str )
	{
		return StringTools.ltrim( str ).startsWith( ";" ) ;
	}
	
	/**
	 * Returns the current state as string so it can be written to the file
	 *
	 * @return string
	 */
	@Override
	public java.lang.String getTextContent()
	{
		java.lang.String keyContent = this.key;
		java.lang.String valContent = this.value;
		// A null key is treated as an empty key, so the checks below only have to look at the
		// value.
		if (keyContent == null) 
		{
			keyContent = "";
		}
		// With no value the key text stands alone, so a key of "; note" with a null value gives ";
		// note".
		if (valContent == null) 
		{
			return keyContent;
		}
		// Example: key "host" with value "x" gives "host=x", while an empty key with value "x"
		// gives just "x", with no leading equals sign.
		if (keyContent.length() > 0) 
		{
			return keyContent + "=" + valContent;
		}
		return valContent;
	}
	
	/**
	 * Returns true if the current value is not null, empty or only whitespace
	 * 
	 * @return bool
	 */
	public boolean hasValue()
	{
		if (( ( this.value == null )  ||  ( "".equals(this.value) )  )) 
		{
			return false;
		}
		{
			int index = 0;
			// Splitting on the empty string gives one entry per character. A value of "  a" skips
			// two spaces and returns true at "a", and an all-whitespace value falls through to
			// false.
			Array<java.lang.String> chars = StringExt.split(this.value, "");
			
			while (index < chars.length)
			{
				java.lang.String chr = chars.__get(index);
				++index;
				if ( ( !StringTools.isSpace(chr, 0) )  &&  ( !"".equals(chr) )  ) 
				{
					return true;
				}
			}
			
		}
		return false;
	}
	
	
	/**
	 * Returns true if this Key is a comment
	 *
	 * @return boolean
	 */
	public boolean isComment( )
	{
		// A null value means the whole line is in the key, so the key alone decides.
		if (this.value == null) 
		{
			return StringTools.ltrim(this.key).startsWith(";");
		}
		// A line with both a non-empty key and a value is an assignment, even if the value begins
		// with ";".
		if (( ( this.key != null )  &&  ( this.key.length() > 0 )  )) 
		{
			return false;
		}
		return StringTools.ltrim(this.value).startsWith(";");
	}
	
	
	@Override public java.lang.Object __hx_setField(java.lang.String field, java.lang.Object value, boolean handleProperties) {
		if (field != null) {
			switch (field) {
				
				
				case "value":
				{
					this.value = haxe.lang.Runtime.toString(value);
					return value;
				}
				
				
				case "key":
				{
					this.key = haxe.lang.Runtime.toString(value);
					return value;
				}
				
				
				default:
					break;
			}
		}
		
		return super.__hx_setField(field, value, handleProperties);
	}
	
	
	@Override public java.lang.Object __hx_getField(java.lang.String field, boolean throwErrors, boolean isCheck, boolean handleProperties) {
		if (field != null) {
			switch (field) {
				
				
				case "getTextContent":
				{
					return new Closure(this, "getTextContent");
				}
				
				
				case "key":
				{
					return this.key;
				}
				
				
				case "value":
				{
					return this.value;
				}
				
				
				case "hasValue":
				{
					return new Closure(this, "hasValue");
				}
				
				
				case "isComment":
				{
					return new Closure(this, "isComment");
				}
				
				
				default:
					break;
			}
		}
		
		return super.__hx_getField(field, throwErrors, isCheck, handleProperties);
	}
	
	@Override public java.lang.Object __hx_invokeField(java.lang.String field, java.lang.Object[] dynargs) {
		if (field != null) {
			switch (field) {
				
				
				case "getTextContent":
				{
					return getTextContent();
				}
				
				
				case "hasValue":
				{
					return hasValue();
				}
				
				
				case "isComment":
				{
					return isComment();
				}
				
				
				default:
					break;
			}
		}
		
		return super.__hx_invokeField(field, dynargs);
	}
	
	@Override public void __hx_getFields(Array<java.lang.String> baseArr) {
		baseArr.push("value");
		baseArr.push("key");
		super.__hx_getFields(baseArr);
	}
	
}
