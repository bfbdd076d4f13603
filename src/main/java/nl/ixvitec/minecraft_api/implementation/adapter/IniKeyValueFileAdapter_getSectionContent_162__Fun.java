/*
 * A name-matching predicate for getSectionContent: given a Section, it returns true when that
 * section's name equals the sectionName captured when the predicate was built.
 */
package nl.ixvitec.minecraft_api.implementation.adapter;

import haxe.lang.Function;

import nl.ixvitec.file.ini.Section;

public class IniKeyValueFileAdapter_getSectionContent_162__Fun extends Function
{
	public IniKeyValueFileAdapter_getSectionContent_162__Fun(java.lang.String sectionName)
	{
		super(1, 0);
		this.sectionName = sectionName;
	}
	
	
	public java.lang.String sectionName;
	
	@Override
	public java.lang.Object __hx_invoke1_o(double __fn_float1, java.lang.Object __fn_dyn1)
	{
		// Takes the object argument, or the boxed float argument when the object argument is the
		// runtime's undefined marker; either way the cast requires a Section.
		Section section = ((nl.ixvitec.file.ini.Section) ((( (__fn_dyn1 == haxe.lang.Runtime.undefined) ) ? ((java.lang.Object) (__fn_float1) ) : (__fn_dyn1))) );
		return haxe.lang.Runtime.valEq(section.get_name(), sectionName);
	}
	
	
}
