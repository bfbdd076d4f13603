/*
 * A key-value file whose values can also be reached by key paths, each given as an array of key
 * segments.
 */
package nl.ixvitec.minecraft_api;

import haxe.lang.IHxObject;
import haxe.root.Array;

public interface NestableKeyValueFile<T> extends IHxObject, KeyValueFile<T> {
	public Object getValueByNestedKey(Array<String> nestedKey);
	public boolean setValueByNestedKey(Array<String> nestedKey, Object value);
	public Array<Array<String>> getNestedKeys();
}
