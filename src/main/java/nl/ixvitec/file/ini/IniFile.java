package nl.ixvitec.file.ini;

import haxe.ds.List;
import haxe.ds._List.ListNode;
import haxe.io.Path;
import haxe.lang.Closure;
import haxe.lang.EmptyObject;
import haxe.lang.StringExt;
import haxe.root.Array;

/**
 * Represents an ini file.
 */
public class IniFile extends nl.ixvitec.file.ini.Section
{
	/**
	 * @var string extension generated files get created with.
	 */
	public static String EXTENTION = ".ini";
	
	/**
	 * @var Path Path object containing all information about the file.
	 */
	public Path path;
	
	/**
	 * @var list(nl.ixvitec.file.ini.Section) A list with sections belonging to the ini 
     * file.
	 */
	public List<nl.ixvitec.file.ini.Section> sections;
	
	public IniFile(EmptyObject empty) {
		super(EmptyObject.EMPTY);
	}
	public IniFile(java.lang.String fileName, java.lang.String dir)
	{
		super(EmptyObject.EMPTY);
		nl.ixvitec.file.ini.IniFile.__hx_ctor_nl_ixvitec_file_ini_IniFile(this, fileName, dir);
	}
	protected static void __hx_ctor_nl_ixvitec_file_ini_IniFile(nl.ixvitec.file.ini.IniFile instance, java.lang.String fileName, java.lang.String dir)
	{
		instance.sections = new List<nl.ixvitec.file.ini.Section>();
		// The file acts as the top section. Keys that come before the first header are stored in
		// its own keys list.
		nl.ixvitec.file.ini.Section.__hx_ctor_nl_ixvitec_file_ini_Section(instance, null, nl.ixvitec.file.ini.Logger.OS_LINE_SEPARATOR);
		
		// Without a directory the directory of the program is used
		if (dir == null) 
		{
			// Only the directory part of the program path is kept. An empty directory string is
			// not replaced.
			dir = new haxe.io.Path(haxe.lang.Runtime.toString(haxe.root.Sys.programPath())).dir;
		}
		// EXTENTION is always appended, so fileName "settings" becomes settings.ini inside dir. A
		// fileName that already ends in ".ini" gets a second extension.
		instance.path = new haxe.io.Path(haxe.lang.Runtime.toString(haxe.io.Path.join(new Array<java.lang.String>(new java.lang.String[]{dir, fileName + nl.ixvitec.file.ini.IniFile.EXTENTION}))));
	}
	
	
	/**
	 * Saves the current state of the ini-sytem to the ini file.
	 * 
	 * @return bool True once the file is saved.
	 */
	public boolean save()
	{
		// Never returns false. A failure to create the directory or write the file comes out of
		// the sys calls instead.
		java.lang.String content = this.getTextContent();
		if (!sys.FileSystem.exists(this.path.dir)) 
		{
			sys.FileSystem.createDirectory(this.path.dir);
		}
		sys.io.File.saveContent(this.path.toString(),content);
		return true;
	}
	
	
	/**
	 * Loads the file into this instance.
	 * 
	 * This will clear the current state and overwrite it with the 
     * contents of the file.
	 *
	 * @return bool False if the file doesn't exist, true otherwise.
	 */
	public boolean load()
	{
		// A missing file leaves the current sections, keys and separator untouched, because clear
		// runs only after this check.
		if (!this.exists()) 
		{
			java.lang.String warning = "Couldn't load " + this.path.toString();
			
			java.lang.String lineSeparator = nl.ixvitec.file.ini.Logger.OS_LINE_SEPARATOR;
			System.out.println(lineSeparator + "Warning: " + warning);
			return false;
		}
		// clear resets lineSeparator to the OS one. Detection must come after it or its result
		// would be overwritten.
		this.clear();
		java.lang.String loadedLineSeparator = this.getFileLineSeparator();
		if (loadedLineSeparator != null) 
		{
			this.lineSeparator = loadedLineSeparator;
		}
		
		// When no separator is detected, the OS separator is used and a file without one becomes a
		// single line. An empty file yields one empty line, which is reported as ignored.
		Array<java.lang.String> content = StringExt.split(sys.io.File.getContent(this.path.toString()), this.lineSeparator);
		int lineNum = 0;
		
		{
			int index = 0;
			
			while (index < content.length)
			{
				java.lang.String line = content.__get(index);
				++index;
				++lineNum;
				// Headers are matched without trimming, so " [a]" is not a header. "[]" makes a
				// section with an empty name, whose header is not written back on save.
				if (( (line.startsWith("["))  &&  (line.endsWith("]"))  )) 
				{
					this.sections.add(new nl.ixvitec.file.ini.Section(haxe.lang.Runtime.toString(StringExt.substr(line, 1, Integer.valueOf((line).length()-2))), haxe.lang.Runtime.toString(this.lineSeparator)));
				}
				else
				{
					// Only the first "=" splits: "a=b=c" gives key "a" and value "b=c". Nothing is
					// trimmed, so "a = b" gives key "a " and value " b". A line starting with "="
					// is ignored.
					int equalsPos = StringExt.indexOf(line, "=", null);
					// The comment test wins over "=", so "; x=1" stays a comment.
					boolean isComment = ( nl.ixvitec.file.ini.Key.isStrAComment(line) ) ;
					//If there's an equals character after the first position or if it is a comment.
					if (( ( equalsPos > 0 )  ||  (isComment)  )) 
					{
						nl.ixvitec.file.ini.Key key = null;
						if (isComment) 
						{
							key = new nl.ixvitec.file.ini.Comment(haxe.lang.Runtime.toString(line));
						}
						else if (equalsPos > 0) 
						{
							key = new nl.ixvitec.file.ini.Key(haxe.lang.Runtime.toString(StringExt.substring(line, 0, Integer.valueOf(equalsPos))), haxe.lang.Runtime.toString(StringExt.substring(line, equalsPos + 1, null)));
						}
						// Keys go to the most recently added section.
						if (this.sections.isEmpty()) 
						{
							this.keys.add(key);
						}
						else
						{
							this.sections.last().keys.add(key);
						}
					}
					else
					{
						//Lines that have no Key, Value or Comment are ignored with a warning
						System.out.println(nl.ixvitec.file.ini.Logger.OS_LINE_SEPARATOR + "Warning: " + "Ignored line " + lineNum + " of " + this.path.file + "." + this.path.ext + " \"" + line + "\"");
					}
				}
			}
			
		}
		return true;
	}
	
	
	/**
	 * Deletes the file from the filesystem.
	 * 
	 * @return bool True on success, false on failure (including when the 
    * file doesn't exist)
	 */
	public boolean delete()
	{
		if (!this.exists()) 
		{
			return false;
		}
		sys.FileSystem.deleteFile(this.path.toString());
		// Reports whether the file is really gone after the delete call.
		return !this.exists();
	}
	

	/**
	 * Checks if the current INI file exists.
	 * 
	 * @return bool
	 */
	public boolean exists()
	{
		// A directory at this path counts as not existing.
		if (( (this.path != null)  &&  (sys.FileSystem.exists(this.path.toString()))  )) 
		{
			return !sys.FileSystem.isDirectory(this.path.toString());
		}
		else
		{
			return false;
		}
	}
	
	
	/** 
	 * Clears this instance and resets all properties.
	 */
	public void clear()
	{
		this.sections.clear();
		this.keys.clear();
		this.lineSeparator = nl.ixvitec.file.ini.Logger.OS_LINE_SEPARATOR;
	}
	
	
	/**
	 * Returns true if str contains contains
	 * 
	 * @param string $str
	 * @param string $contains
	 * 
	 * @return bool
	 */
	public boolean strContains(java.lang.String str, java.lang.String contains)
	{
		// An empty contains always gives true.
		return StringExt.indexOf(str, contains, null) > -1;
	}
	
	/**
	 * Guesses the line separator from the text content of this instance.
	 * 
	 * @return string The separator, or null if none is found.
	 */
	public java.lang.String getFileLineSeparator()
	{
		java.lang.String separator = null;
		// Reads the file on disk, not this instance's state, so the file must exist. load checks
		// that first.
		java.lang.String content = sys.io.File.getContent(this.path.toString());
		if (content.length() > 0) 
		{
			// Precedence is "\r\n", then "\n\r", then "\n", then "\r". Returns null for empty
			// content or content with no line break. In mixed files the other breaks stay inside
			// line text.
			if (( ( StringExt.indexOf(content, "\r\n", null) < 0 )  &&  ( StringExt.indexOf(content, "\n\r", null) < 0 )  )) 
			{
				if (StringExt.indexOf(content, "\n", null) >= 0) 
				{
					separator = "\n";
				}
				else if (StringExt.indexOf(content, "\r", null) >= 0) 
				{
					separator = "\r";
				}
			}
			else
			{
				separator = ( (( StringExt.indexOf(content, "\r\n", null) < 0 )) ? ("\n\r") : ("\r\n") );
			}
		}
		return separator;
	}
	
	@Override
	public java.lang.String getTextContent()
	{
		// get_name returns the file name, so super writes "[settings]" first. For key a=1 and "\n"
		// that gives "[settings]\na=1\n\n", which becomes "a=1\n\n" after stripping the header.
		// The +1 skips only one character; with "\r\n" the remaining "\n" is removed by the final
		// trim.
		java.lang.String content = super.getTextContent();
		//Removing the first line because it holds the file name as section header
		content = StringExt.substring(content, StringExt.indexOf(content, this.lineSeparator, null) + 1, null);
		{
			ListNode<nl.ixvitec.file.ini.Section> node = sections.h;
			while (node != null)
			{
				nl.ixvitec.file.ini.Section section = node.item;
				node = node.next;
				java.lang.String sectionContent = ( section.getTextContent() ) ;
				content = content + sectionContent;
			}
			
		}
		// trim also drops the trailing blank line, so the saved file does not end with a
		// separator.
		return content.trim();
	}
	
	@Override
	public java.lang.String get_name()
	{
		// The name always follows path, and nameVar set through set_name is ignored here.
		return this.path.file;
	}
	
	
	@SuppressWarnings("unchecked")
	@Override public java.lang.Object __hx_setField(java.lang.String field, java.lang.Object value, boolean handleProperties) {
		if (field != null) {
			switch (field) {
				case "path":
				{
					this.path = (Path) value;
					return value;
				}
				
				
				case "sections":
				{
					this.sections = (List<nl.ixvitec.file.ini.Section>) value;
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
				case "path":
				{
					return this.path;
				}
				
				
				case "getFileLineSeparator":
				{
					return new Closure(this, "getFileLineSeparator");
				}
				
				
				case "exists":
				{
					return new Closure(this, "exists");
				}
				
				
				case "save":
				{
					return new Closure(this, "save");
				}
				
				
				case "delete":
				{
					return new Closure(this, "delete");
				}
				
				
				case "strContains":
				{
					return new Closure(this, "strContains");
				}
				
				
				case "getTextContent":
				{
					return new Closure(this, "getTextContent");
				}
				
				
				case "sections":
				{
					return this.sections;
				}
				
				
				case "get_name":
				{
					return new Closure(this, "get_name");
				}
				
				
				case "load":
				{
					return new Closure(this, "load");
				}
				
				
				case "clear":
				{
					return new Closure(this, "clear");
				}
				
				
				default:
					break;
			}
		}
		
		return super.__hx_getField(field, throwErrors, isCheck, handleProperties);
	}
	
	@Override public java.lang.Object __hx_invokeField(java.lang.String field, java.lang.Object[] dynargs) {
		// Dispatches on String.hashCode of the name. The equals check guards against collisions,
		// and unmatched names go to Section.
		switch (field.hashCode()) {
			
			
			case 1976486356:
			{
				if (field.equals("get_name")) {
					return get_name();
				}
				break;
			}
			
			
			case -1289358244:
			{
				if (field.equals("exists")) {
					return exists();
				}
				break;
			}
			
			
			case 3327206:
			{
				if (field.equals("load")) {
					return this.load();
				}
				break;
			}
			
			
			case 3522941:
			{
				if (field.equals("save")) {
					return save();
				}
				break;
			}
			
			
			case -528674474:
			{
				if (field.equals("getTextContent")) {
					return getTextContent();
				}
				break;
			}
			
			
			case 2089080688:
			{
				if (field.equals("strContains")) {
					return strContains(haxe.lang.Runtime.toString(dynargs[0]), haxe.lang.Runtime.toString(dynargs[1]));
				}
				break;
			}
			
			
			case 94746189:
			{
				if (field.equals("clear")) {
					this.clear();
					return null;
				}
				break;
			}
			
			
			case 830771327:
			{
				if (field.equals("getFileLineSeparator")) {
					return getFileLineSeparator();
				}
				break;
			}
			
			
			case -1335458389:
			{
				if (field.equals("delete")) {
					return delete();
				}
				break;
			}
			
			
		}
		
		return super.__hx_invokeField(field, dynargs);
	}
	
	/**
	 * Own fields are listed before the parent's.
	 */
	@Override public void __hx_getFields(Array<java.lang.String> baseArr) {
		baseArr.push("sections");
		baseArr.push("path");
		super.__hx_getFields(baseArr);
	}
	
}
