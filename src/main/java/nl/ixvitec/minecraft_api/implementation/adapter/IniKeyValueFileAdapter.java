/*
 * Presents an INI file as a flat key-to-string store. Lookups and writes scan the root keys first
 * and then each section in list order, so the first key found with a given name wins whatever its
 * section. The constructor resolves the folder from a FileSystemManager's data path and
 * subfolders, loads the file, and starts with autosave off. When autosave is on, setValue,
 * addSection and removeSection save immediately and return the save result. The section helpers
 * find a section by name through small predicate objects that match the first section with that
 * name.
 */
package nl.ixvitec.minecraft_api.implementation.adapter;

import haxe.IMap;
import haxe.ds.StringMap;
import haxe.ds._List.ListNode;
import haxe.lang.Closure;
import haxe.lang.EmptyObject;
import haxe.lang.StringExt;
import haxe.root.Array;
import haxe.root.Std;

import nl.ixvitec.file.ini.IniFile;
import nl.ixvitec.file.ini.Key;
import nl.ixvitec.file.ini.Section;
import nl.ixvitec.minecraft_api.FileSystemManager;
import nl.ixvitec.minecraft_api.KeyValueFile;

/**
 * An adapter to adapt IniFile to be used as a KeyValueFile. 
 */
public class IniKeyValueFileAdapter extends IniFile implements KeyValueFile<java.lang.String>
{
	/**
	 * Skips the constructor body, so no folder is set, nothing is loaded and fileSystemManager
	 * stays null. getFilePath would then throw NullPointerException.
	 */
	public IniKeyValueFileAdapter(EmptyObject empty)
	{
		super(haxe.lang.EmptyObject.EMPTY);
	}
	
	public IniKeyValueFileAdapter(java.lang.String fileName, FileSystemManager fileSystemManager, Array<java.lang.String> subFolders)
	{
		// IniFile is built empty here; its real constructor body runs inside the static body
		// below, once the folder is known.
		super(haxe.lang.EmptyObject.EMPTY);
		IniKeyValueFileAdapter.__hx_ctor_nl_ixvitec_minecraft_api_implementation_adapter_IniKeyValueFileAdapter(this, fileName, fileSystemManager, subFolders);
	}
	
	
	// Constructor body: places the file in the data folder and loads it
	protected static void __hx_ctor_nl_ixvitec_minecraft_api_implementation_adapter_IniKeyValueFileAdapter(IniKeyValueFileAdapter __hx_this, java.lang.String fileName, FileSystemManager fileSystemManager, Array<java.lang.String> subFolders)
	{
		__hx_this.autoSave = false;
		// The folder is the manager's data-folder segments joined with its separator, so ["data",
		// "plugin"] with "/" becomes "data/plugin".
		IniFile.__hx_ctor_nl_ixvitec_file_ini_IniFile(__hx_this, fileName, fileSystemManager.getDataFolderPath(subFolders).join(fileSystemManager.getPathSeparator()));
		__hx_this.load();
		// Stored for getFilePath, which splits the stored path with this manager's separator.
		__hx_this.fileSystemManager = fileSystemManager;
	}
	
	public FileSystemManager fileSystemManager;
	
	/**
	 * When true, each successful change made through this class's mutators is written out at once
	 * by save.
	 */
	public boolean autoSave;
	
	@Override
	public Array<java.lang.String> getFilePath()
	{
		// Turns the stored path back into segments using the same separator that joined it.
		return StringExt.split(this.path.toString(), fileSystemManager.getPathSeparator());
	}
	
	public void setAutoSave(boolean autoSave)
	{
		this.autoSave = autoSave;
	}
	
	@Override
	public boolean isAutosaving()
	{
		return this.autoSave;
	}
	
	@Override
	public boolean save()
	{
		// The boolean returned here is what the mutators pass back to their callers when autosave
		// is on.
		return super.save();
	}
	
	/**
	 * Returns the value of the first key with this name: root keys first, then each section in
	 * order. If "port" exists both at the root and in a section, the root value is returned.
	 * Returns null when no key matches.
	 */
	@Override
	public java.lang.String getValue(java.lang.String key)
	{
		{
			ListNode<Key> keyNode = this.keys.h;
			while (keyNode != null)
			{
				Key entry = keyNode.item;
				keyNode = keyNode.next;
				if (haxe.lang.Runtime.valEq(entry.key, key))
				{
					return entry.value;
				}
				
			}
			
		}
		
		{
			ListNode<Section> sectionNode = this.sections.h;
			while (sectionNode != null)
			{
				Section section = sectionNode.item;
				sectionNode = sectionNode.next;
				{
					ListNode<Key> sectionKeyNode = section.keys.h;
					while (sectionKeyNode != null)
					{
						Key sectionEntry = sectionKeyNode.item;
						sectionKeyNode = sectionKeyNode.next;
						if (haxe.lang.Runtime.valEq(sectionEntry.key, key))
						{
							return sectionEntry.value;
						}
						
					}
					
				}
				
			}
			
		}
		
		return null;
	}
	
	/**
	 * Updates only the first matching key, searched in the same order as getValue. If no key
	 * matches, a new key is appended to the root list rather than to any section.
	 */
	@Override
	public boolean setValue(java.lang.String key, java.lang.String value)
	{
		boolean set = false;
		{
			ListNode<Key> keyNode = this.keys.h;
			while (keyNode != null)
			{
				Key entry = keyNode.item;
				keyNode = keyNode.next;
				if (haxe.lang.Runtime.valEq(entry.key, key))
				{
					entry.value = Std.string(value);
					set = true;
					// Stops at the first match, so a later duplicate keeps its old value.
					break;
				}
				
			}
			
		}
		
		if (! set)
		{
			{
				ListNode<Section> sectionNode = this.sections.h;
				while (sectionNode != null)
				{
					Section section = sectionNode.item;
					sectionNode = sectionNode.next;
					{
						ListNode<Key> sectionKeyNode = section.keys.h;
						while (sectionKeyNode != null)
						{
							Key sectionEntry = sectionKeyNode.item;
							sectionKeyNode = sectionKeyNode.next;
							if (haxe.lang.Runtime.valEq(sectionEntry.key, key))
							{
								sectionEntry.value = Std.string(value);
								set = true;
								break;
							}
							
						}
						
					}
					
					// The inner break only leaves the key loop, so this check also ends the
					// section loop once a key was set.
					if (set)
					{
						break;
					}
					
				}
				
			}
			
		}
		
		if (! set)
		{
			this.keys.add(new Key(haxe.lang.Runtime.toString(key), haxe.lang.Runtime.toString(Std.string(value))));
			set = true;
		}
		
		if (set)
		{
			// With autosave on, the result is whatever save returns; otherwise it is true without
			// touching the file.
			if (this.isAutosaving())
			{
				return this.save();
			}
			return true;
		}
		return false;
	}
	
	/**
	 * Root keys come first, then each section's keys in order. Duplicates are kept, so a name
	 * present at the root and in one section appears twice.
	 */
	@Override
	public Array<java.lang.String> getKeys()
	{
		Array<java.lang.String> keyStrings = this.getRootKeys();
		{
			ListNode<Section> sectionNode = this.sections.h;
			while (sectionNode != null)
			{
				Section section = sectionNode.item;
				sectionNode = sectionNode.next;
				{
					ListNode<Key> sectionKeyNode = section.keys.h;
					while (sectionKeyNode != null)
					{
						Key entry = sectionKeyNode.item;
						sectionKeyNode = sectionKeyNode.next;
						keyStrings.push(entry.key);
					}
					
				}
				
			}
			
		}
		
		return keyStrings;
	}
	
	public Array<java.lang.String> getRootKeys()
	{
		Array<java.lang.String> keyStrings = new Array<java.lang.String>();
		{
			ListNode<Key> keyNode = this.keys.h;
			while (keyNode != null)
			{
				Key entry = keyNode.item;
				keyNode = keyNode.next;
				keyStrings.push(entry.key);
			}
			
		}
		
		return keyStrings;
	}
	
	public Array<java.lang.String> getSectionKeys(java.lang.String sectionName)
	{
		// Takes the first section whose name equals sectionName; when none matches, the section is
		// null and the result is an empty array.
		Section section = this.sections.filter(( new IniKeyValueFileAdapter_getSectionKeys_120__Fun(sectionName) )).first();
		Array<java.lang.String> keyStrings = new Array<java.lang.String>();
		{
			ListNode<Key> keyNode = ( (( section == null )) ? (null) : (section.keys.h) );
			while (keyNode != null)
			{
				Key entry = keyNode.item;
				keyNode = keyNode.next;
				keyStrings.push(entry.key);
			}
			
		}
		
		return keyStrings;
	}
	
	public Array<java.lang.String> getSectionNames()
	{
		Array<java.lang.String> sectionNames = new Array<java.lang.String>();
		{
			ListNode<Section> sectionNode = this.sections.h;
			while (sectionNode != null)
			{
				Section section = sectionNode.item;
				sectionNode = sectionNode.next;
				sectionNames.push(section.get_name());
			}
			
		}
		
		return sectionNames;
	}
	
	/**
	 * Builds a new section using the file's line separator, copies every map entry into it and
	 * appends it. An existing section with the same name is not checked, so name lookups keep
	 * finding the earlier one.
	 */
	public boolean addSection(java.lang.String sectionName, StringMap<java.lang.String> content)
	{
		Section section = new Section(haxe.lang.Runtime.toString(sectionName), haxe.lang.Runtime.toString(this.lineSeparator));
		IMap<java.lang.String, java.lang.String> map = content;
		java.lang.Object keysIterator = map.keys();
		// The map's key iterator is driven by name through Runtime.callField, calling hasNext and
		// then next.
		while (haxe.lang.Runtime.toBool(haxe.lang.Runtime.callField(keysIterator, "hasNext", null)))
		{
			java.lang.String key = haxe.lang.Runtime.toString(haxe.lang.Runtime.callField(keysIterator, "next", null));
			java.lang.String entryValue = haxe.lang.Runtime.toString(map.get(key));
			section.keys.add(new Key(haxe.lang.Runtime.toString(key), haxe.lang.Runtime.toString(entryValue)));
		}
		
		this.sections.add(section);
		if (this.isAutosaving())
		{
			return this.save();
		}
		return true;
	}
	
	public boolean removeSection(java.lang.String sectionName)
	{
		// Only the first section with this name is removed. When none matches, success is false
		// and no save happens.
		Section section = this.sections.filter(( new IniKeyValueFileAdapter_removeSection_151__Fun(sectionName) )).first();
		boolean success = this.sections.remove(section);
		if (success && this.isAutosaving())
		{
			return this.save();
		}
		return success;
	}
	
	/**
	 * Builds the map from the first section with this name. A key repeated inside that section
	 * keeps its last value. A missing section gives an empty map.
	 */
	public StringMap<java.lang.String> getSectionContent(java.lang.String sectionName)
	{
		StringMap<java.lang.String> content = new StringMap<java.lang.String>();
		{
			Section section = this.sections.filter(( new IniKeyValueFileAdapter_getSectionContent_162__Fun(sectionName) )).first();
			ListNode<Key> keyNode = ( (( section == null )) ? (null) : (section.keys.h) );
			while (keyNode != null)
			{
				Key entry = keyNode.item;
				keyNode = keyNode.next;
				content.set(entry.key, entry.value);
			}
			
		}
		
		return content;
	}
	
	@Override
	public java.lang.String getName()
	{
		// Returns the name IniFile reports through get_name.
		return super.get_name();
	}
	
	/**
	 * fileSystemManager is cast directly, so a value of another type throws ClassCastException;
	 * autoSave is converted with Runtime.toBool.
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
			case "fileSystemManager":
			{
				this.fileSystemManager = ((FileSystemManager) (value) );
				return value;
			}
			
			
			case "autoSave":
			{
				this.autoSave = haxe.lang.Runtime.toBool(value);
				return value;
			}
			
			
			default:
			{
				return super.__hx_setField(field, value, handleProperties);
			}
			
		}
		
	}
	
	
	/**
	 * Field names return stored values and method names return a Closure bound to this instance;
	 * other names go to IniFile.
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
			case "getSectionNames":
			{
				return new Closure(this, "getSectionNames");
			}
			
			
			case "fileSystemManager":
			{
				return this.fileSystemManager;
			}
			
			
			case "isAutosaving":
			{
				return new Closure(this, "isAutosaving");
			}
			
			
			case "getSectionContent":
			{
				return new Closure(this, "getSectionContent");
			}
			
			
			case "removeSection":
			{
				return new Closure(this, "removeSection");
			}
			
			
			case "setAutoSave":
			{
				return new Closure(this, "setAutoSave");
			}
			
			
			case "addSection":
			{
				return new Closure(this, "addSection");
			}
			
			
			case "getKeys":
			{
				return new Closure(this, "getKeys");
			}
			
			
			case "getName":
			{
				return new Closure(this, "getName");
			}
			
			
			case "getSectionKeys":
			{
				return new Closure(this, "getSectionKeys");
			}
			
			
			case "save":
			{
				return new Closure(this, "save");
			}
			
			
			case "getFilePath":
			{
				return new Closure(this, "getFilePath");
			}
			
			
			case "setValue":
			{
				return new Closure(this, "setValue");
			}
			
			
			case "autoSave":
			{
				return this.autoSave;
			}
			
			
			case "getRootKeys":
			{
				return new Closure(this, "getRootKeys");
			}
			
			
			case "getValue":
			{
				return new Closure(this, "getValue");
			}
			
			
			default:
			{
				return super.__hx_getField(field, throwErrors, isCheck, handleProperties);
			}
			
		}
		
	}
	
	
	/**
	 * Dispatches a call by method name, converting the arguments with the runtime helpers before
	 * calling the typed method.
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
			case "getSectionNames":
			{
				return this.getSectionNames();
			}
			
			
			case "isAutosaving":
			{
				return this.isAutosaving();
			}
			
			
			case "getSectionContent":
			{
				return this.getSectionContent(haxe.lang.Runtime.toString(dynargs[0]));
			}
			
			
			case "removeSection":
			{
				return this.removeSection(haxe.lang.Runtime.toString(dynargs[0]));
			}
			
			
			case "setAutoSave":
			{
				// setAutoSave returns nothing, so this case breaks out of the switch and the call
				// returns null.
				this.setAutoSave(haxe.lang.Runtime.toBool(dynargs[0]));
				break;
			}
			
			
			case "addSection":
			{
				return this.addSection(haxe.lang.Runtime.toString(dynargs[0]), ((StringMap<java.lang.String>) (dynargs[1]) ));
			}
			
			
			case "getKeys":
			{
				return this.getKeys();
			}
			
			
			case "getName":
			{
				return this.getName();
			}
			
			
			case "getSectionKeys":
			{
				return this.getSectionKeys(haxe.lang.Runtime.toString(dynargs[0]));
			}
			
			
			case "save":
			{
				// save is routed through Runtime.slowCallField instead of being called directly.
				return haxe.lang.Runtime.slowCallField(this, field, dynargs);
			}
			
			
			case "getFilePath":
			{
				return this.getFilePath();
			}
			
			
			case "setValue":
			{
				return this.setValue(haxe.lang.Runtime.toString(dynargs[0]), haxe.lang.Runtime.toString(dynargs[1]));
			}
			
			
			case "getRootKeys":
			{
				return this.getRootKeys();
			}
			
			
			case "getValue":
			{
				return this.getValue(haxe.lang.Runtime.toString(dynargs[0]));
			}
			
			
			default:
			{
				return super.__hx_invokeField(field, dynargs);
			}
			
		}
		
		return null;
	}
	
	
	@Override
	public  void __hx_getFields(Array<java.lang.String> baseArr)
	{
		// Adds this class's two fields before IniFile adds its own.
		baseArr.push("autoSave");
		baseArr.push("fileSystemManager");
		super.__hx_getFields(baseArr);
	}
	
	
}
