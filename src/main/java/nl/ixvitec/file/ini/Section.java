/*
 * Holds one named ini section and its ordered key list, and renders them as text using its own
 * line separator. The constructor must run before use: it creates the keys list and falls back to
 * "\r\n" when no separator is given. The name is read and written only through get_name and
 * set_name, so a subclass that overrides get_name changes the header that getTextContent writes.
 * The __hx_ methods expose the fields, the name property and the methods by string for lookup at
 * run time.
 */
package nl.ixvitec.file.ini;

import haxe.ds.List;
import haxe.ds._List.ListNode;
import haxe.lang.Closure;
import haxe.lang.EmptyObject;
import haxe.lang.HxObject;
import haxe.root.Array;

public class Section extends HxObject implements nl.ixvitec.file.ini.TextContent
{
	
	public Section(EmptyObject empty) {
	}
	public Section(java.lang.String name, java.lang.String lineSeparator)
	{
		nl.ixvitec.file.ini.Section.__hx_ctor_nl_ixvitec_file_ini_Section(this, name, lineSeparator);
	}
	
	
	protected static void __hx_ctor_nl_ixvitec_file_ini_Section(nl.ixvitec.file.ini.Section instance, java.lang.String name, java.lang.String lineSeparator)
	{
		// The list is created first so keys can be added as soon as construction returns.
		instance.keys = new List<nl.ixvitec.file.ini.Key>();
		if (lineSeparator == null) 
		{
			// A null separator becomes "\r\n" here whatever the operating system is.
			lineSeparator = "\r\n";
		}
		instance.set_name(name);
		instance.lineSeparator = lineSeparator;
	}
	
	
	/**
	 * @var string The name of this section.
	 */
	public java.lang.String nameVar;
	
	
	/**
	 * @var string The line seperator (newline) character.
	 */
	public java.lang.String lineSeparator;
	
	
	/**
	 * @var list(nl.ixvitec.file.ini.Key) A list with all the keys that belong to 
    * this section
	 */
	public List<nl.ixvitec.file.ini.Key> keys;
	
	/**
	 * Returns the current state as string so it can be written to the file
	 *
	 * @return string
	 */
	@Override
	public java.lang.String getTextContent()
	{
		java.lang.String content = "";
		// A null or empty name writes no header, so only the key lines appear.
		if ( ( this.get_name() != null )  &&  ( (this.get_name()).length() > 0 )  ) 
		{
			content += "[" + this.get_name() + "]" + this.lineSeparator;
		}
		{
			ListNode<nl.ixvitec.file.ini.Key> node = keys.h;
			while (node != null)
			{
				nl.ixvitec.file.ini.Key key = node.item;
				node = node.next;
				// Each key is rendered by its own getTextContent and followed by the separator, so
				// the last key also ends its line.
				content = content + ( key.getTextContent() ) + this.lineSeparator;
			}
			
		}
		// One more separator leaves a blank line after the section. With name "db", a key host=x
		// and "\n", the result is "[db]\nhost=x\n\n".
		content += this.lineSeparator;
		return content;
	}
	
	public java.lang.String get_name()
	{
		return this.nameVar;
	}
	
	public java.lang.String set_name( java.lang.String value )
	{
		this.nameVar = value;
		return this.nameVar;
	}
	
	@SuppressWarnings("unchecked")
	@Override public java.lang.Object __hx_setField(java.lang.String field, java.lang.Object value, boolean handleProperties) {
		if (field != null) {
			switch (field) {
				
				
				
				// "name" goes through set_name, while "nameVar" below writes the backing field
				// directly.
				case "name":
				{
					this.set_name(haxe.lang.Runtime.toString(value));
					return value;
				}
				
				
				case "keys":
				{
					this.keys = (List<nl.ixvitec.file.ini.Key>) value;
					return value;
				}
				
				
				case "lineSeparator":
				{
					this.lineSeparator = haxe.lang.Runtime.toString(value);
					return value;
				}
				
				case "nameVar":
				{
					this.nameVar = haxe.lang.Runtime.toString(value);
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
				
				
				case "get_name":
				{
					return new Closure(this, "get_name");
				}
				
				
				case "keys":
				{
					return this.keys;
				}
				
				
				case "lineSeparator":
				{
					return this.lineSeparator;
				}
				
				
				case "set_name":
				{
					return new Closure(this, "set_name");
				}
				
				
				case "nameVar":
				{
					return this.nameVar;
				}
				
				
				// Reading "name" returns the value of get_name rather than a closure, so it
				// behaves as a property.
				case "name":
				{
					return this.get_name();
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
				
				
				case "get_name":
				{
					return get_name();
				}
				
				
				case "set_name":
				{
					return set_name(haxe.lang.Runtime.toString(dynargs[0]));
				}
				
				
				default:
					break;
			}
		}
		
		return super.__hx_invokeField(field, dynargs);
	}
	
	@Override public void __hx_getFields(Array<java.lang.String> baseArr) {
		baseArr.push("lineSeparator");
		baseArr.push("keys");
		baseArr.push("nameVar");
		// The backing field and the name property are both listed before the parent's fields are
		// added.
		baseArr.push("name");
		super.__hx_getFields(baseArr);
	}
	
}
