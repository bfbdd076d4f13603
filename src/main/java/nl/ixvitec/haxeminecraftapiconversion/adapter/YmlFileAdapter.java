/*
 * Exposes a YAML file to Haxe code as a nested key-value file, with storage delegated to a
 * SlickBukkitYmlFileAdapter. Writes turn Haxe Arrays into Java arrays, and reads turn Java arrays
 * or collections back into Haxe Arrays. A key is given either as an array of path segments or as
 * one string that the backing file splits into segments. The file's folder is the plugin data
 * folder plus the sub folders.
 */
package nl.ixvitec.haxeminecraftapiconversion.adapter;

import haxe.root.Array;

import java.io.File;
import java.io.IOException;
import java.util.Collection;

import nl.ixvitec.haxeminecraftapiconversion.TypeTool;
import nl.ixvitec.haxeminecraftapiconversion.adapter.haxe.InterfaceImplementable;
import nl.ixvitec.minecraft_api.NestableKeyValueFile;
import nl.ixvitec.minecraft_api.SeverityGuideline;
import nl.ixvitec.slickBukkitYml.BukkitYmlFile;
import nl.ixvitec.slickBukkitYml.Key;

public class YmlFileAdapter extends InterfaceImplementable implements NestableKeyValueFile<Object> {
	
	public static final String FILE_EXTENSION = "yml";
	
	
	/**
	 * Public, so callers can reach the backing file and its own API directly.
	 */
	public final SlickBukkitYmlFileAdapter slickBukkitYmlFile;
	private final File dataFolder;
	
	
	public YmlFileAdapter(
		String[] subFolders, String name, String headerComment, boolean autoSaves,
		ConsoleLoggerAdapter consoleLogger, File pluginDataFolder
	) throws IOException {
		// Read logging is on only when the console logger is enabled and its Log severity is not
		// muted.
		slickBukkitYmlFile = new SlickBukkitYmlFileAdapter(
			pluginDataFolder, subFolders, name, autoSaves, consoleLogger.isEnabled() && !consoleLogger.isSeverityLevelMuted(SeverityGuideline.Log),
			headerComment
		);
		// The canonical folder with the sub-folder path appended; getFilePath later splits this
		// string back into segments.
		dataFolder = new File(pluginDataFolder.getCanonicalPath() + BukkitYmlFile.getFileSystemPath(subFolders)); // the sub folders are named as the file has them
	}
	
	
	/**
	 * Only Haxe Arrays are converted; every other value, including null, passes through unchanged.
	 */
	private Object toNativeArrayIfHxArray(Object obj) {
		if (obj instanceof Array) {
			return TypeTool.toNativeArray((Array<Object>)obj);
		}
		return obj;
	}
	
	/**
	 * Null passes through, and both object arrays and Collections become Haxe Arrays, so a YAML
	 * list always reaches Haxe as an Array.
	 */
	private Object toHxArrayIfNativeArray(Object obj) {
		if (obj == null) { return obj; }
		
		if (obj.getClass().isArray()) {
			return TypeTool.toHxArray((Object[])obj);
		}
		else if (obj instanceof Collection) {
			return TypeTool.toHxArray((Collection<Object>)obj);
		}
		return obj;
	}
	
	
// Implemented functions from NestableKeyValueFile:
	
	@Override
	public Object getValueByNestedKey(Array<String> key) {
		// A Key typed as Object reads the value at the full segment path, so one call can reach
		// any depth.
		return toHxArrayIfNativeArray(new Key<>(Object.class, TypeTool.toNativeStringArray(key), slickBukkitYmlFile).getValue()); 
	}

	@Override
	public boolean setValueByNestedKey(Array<String> key, Object value) {
		return new Key<>(Object.class, TypeTool.toNativeStringArray(key), slickBukkitYmlFile).setValue(toNativeArrayIfHxArray(value));
	}

	@Override
	public Array<Array<String>> getNestedKeys() {
		Array<Array<String>> nestedKeys = new Array<>();
		// Listing keys at every depth yields sections as well as leaves. Sections are skipped, so
		// only set leaf values come back, each as its segment path.
		for (String key : slickBukkitYmlFile.getKeys(true)) {
			String[] sepWords = slickBukkitYmlFile.getSepWords(key);
			if (slickBukkitYmlFile.isSection(sepWords)) {
				continue;
			}
			else if (slickBukkitYmlFile.isSet(sepWords)) {
				Array<String> nestedKey = new Array<>();
				for (String sepWord : sepWords) {
					nestedKey.push(sepWord);
				}
				nestedKeys.push(nestedKey);
			}
		}
		return nestedKeys;
	}
	
	
// Implemented functions from KeyValue file:
	
	@Override
	public Array<String> getKeys() {
		Array<String> keys = new Array<>();
		// Only top-level keys are listed, sections included.
		for (String key : slickBukkitYmlFile.getKeys(false)) {
			keys.push(key);
		}
		return keys;
	}

	@Override
	public Array<String> getFilePath() {
		try {
			// Splitting on both slash and backslash handles either path separator. On a path
			// starting with a slash, such as "/srv/data", the first segment is an empty string.
			// The file name with its extension is appended last, and null is returned if resolving
			// the path fails.
			Array<String> hxArr = TypeTool.toHxArray(dataFolder.getCanonicalPath().split("/|\\\\"));
			hxArr.push(getName() + '.' + FILE_EXTENSION);
			return hxArr;
		} catch (IOException ex) {
			ex.printStackTrace();
		}
		return null;
	}

	@Override
	public boolean isAutosaving() {
		return slickBukkitYmlFile.autoSaves();
	}

	@Override
	public boolean save() {
		return slickBukkitYmlFile.save();
	}
	
	
// Implemented functions from KeyValue:

	@Override
	public Object getValue(String key) {
		// The read is logged whenever the backing file has logging on.
		return toHxArrayIfNativeArray(slickBukkitYmlFile.get(slickBukkitYmlFile.getSepWords(key), slickBukkitYmlFile.isLogging())); 
	}

	@Override
	public boolean setValue(String key, Object obj) {
		return slickBukkitYmlFile.set(slickBukkitYmlFile.getSepWords(key), toNativeArrayIfHxArray(obj));
	}

	@Override
	public String getName() {
		// Only the last extension is cut: "config.yml" gives "config" and "a.b.yml" gives "a.b"; a
		// null name gives "".
		String name = slickBukkitYmlFile.getName();
		if (name == null) {
			return "";
		}
		else if (name.contains(".")) {
			int endIndex = name.lastIndexOf('.');
			return name.substring(0, endIndex);
		}
		else {
			return name;
		}
	}
	
}
