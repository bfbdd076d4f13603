package nl.ixvitec.minecraft_api;

import haxe.lang.IHxObject;

/**
  * Something that can save some data in named properties of generic type.
  **/
public interface PropertyHolder<T> extends IHxObject {
	/**
	  * Retrieves a property.
	  * @param key The name by which to access the property
	  * @return the property requested
	  **/
	public T getProperty(String key);
	/**
	  * Writes a property.
	  * @param key The name by which to write the property
	  * @param value The value to write to the property
	  **/
	public boolean setProperty(String key, T value);
}
