package nl.ixvitec.minecraft_api;

import haxe.lang.IHxObject;
import haxe.root.Array;

/**
  * A file that stores values by key.
  **/
public interface KeyValueFile<T> extends IHxObject, Named, SerialDataHolder<T> {
	/**
	 * The path is an array of folder names, as FileSystemManager uses.
	 */
	public Array<String> getFilePath();
	public boolean isAutosaving();
	public boolean save();
	public Array<String> getKeys();
}
