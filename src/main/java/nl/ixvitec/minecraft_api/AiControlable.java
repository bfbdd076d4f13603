/*
 * Lets code switch a creature's targeting, wandering and scavenging on or off, and read or set its
 * target. The target is set as an Encounter but read back as a GameObject.
 */
package nl.ixvitec.minecraft_api;

import haxe.lang.IHxObject;
import haxe.root.Array;

public interface AiControlable extends IHxObject {
	public boolean getTargeting();
	public boolean setTargeting(boolean enable);
	public boolean getWandering();
	public boolean setWandering(boolean enable);
	public boolean getScavengeability();
	public boolean setScavengeability(boolean enable);
	public GameObject getTarget();
	public boolean setTarget(Encounter target);
	public Array<GameObject> getSightedGameObjects();
	public boolean canSee(GameObject target);
}
