package nl.ixvitec.minecraft_api;

import haxe.lang.IHxObject;

/**
  * Something that can save serial data by key.
  **/
public interface SerialDataHolder<T> extends IHxObject {
	/**
	 * Values are read and written by string key; T fixes their type.
	 */
	public T getValue(String key);
	
	public boolean setValue(String key, T value);
	}
