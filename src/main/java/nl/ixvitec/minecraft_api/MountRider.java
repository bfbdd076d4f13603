package nl.ixvitec.minecraft_api;

import haxe.lang.IHxObject;

/**
  * An entity with the ability to mount.
  **/
public interface MountRider extends IHxObject {
	public boolean mount(Mountable mount);
	/**
	 * Takes no argument, since a rider has at most the one current mount.
	 */
	public boolean dismount();
	public Mountable getMount();
}
