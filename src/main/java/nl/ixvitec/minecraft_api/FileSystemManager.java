/*
 * Resolves paths inside the data folder and opens YAML or INI key-value files there.
 */
package nl.ixvitec.minecraft_api;

import haxe.lang.IHxObject;
import haxe.root.Array;

/**
  * An object that provides access to the underlying filestructure.
  **/
public interface FileSystemManager extends IHxObject {
	/**
	 * Paths are passed as arrays of folder names, joined with the separator from getPathSeparator.
	 */
	public Array<String> getDataFolderPath(Array<String> nestedFolderNames);
	public String getPathSeparator();
	public String getLineSeparator();
	/**
	 * The YAML file supports nested keys, while the INI file holds only string values.
	 */
	public NestableKeyValueFile getYmlFile(String fileName, Array<String> filePath, String fileExtension, Object defaultValue);
	public KeyValueFile<String> getIniFile(String fileName, Array<String> filePath, String fileExtension, Object defaultValue);
}
