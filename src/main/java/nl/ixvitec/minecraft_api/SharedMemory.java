package nl.ixvitec.minecraft_api;

import haxe.lang.Function;
import haxe.lang.IHxObject;

/**
  * An object that can save interplugin data by name and notify listeners of changed values.
  **/
public interface SharedMemory<T> extends IHxObject {
	public Object getValue(String name);
	
	public void setValue(String name, Object value);
	
	/**
	 * Registers a listener for changes to the named value.
	 */
	public void valueChanged(String name, Function listener);
}
