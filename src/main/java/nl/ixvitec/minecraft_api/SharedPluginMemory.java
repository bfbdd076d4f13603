/*
 * Groups the shared stores by value kind; the float and boolean stores use Object, so their values
 * are boxed.
 */
package nl.ixvitec.minecraft_api;

import haxe.lang.IHxObject;

public interface SharedPluginMemory extends IHxObject {
	public SharedMemory<String> getStringMemory();
	public SharedMemory<Object> getFloatMemory();
	public SharedMemory<Object> getBoolMemory();
	public SharedMemory getObjectMemory();
}
