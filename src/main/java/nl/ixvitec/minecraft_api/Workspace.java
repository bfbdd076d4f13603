package nl.ixvitec.minecraft_api;

import haxe.lang.IHxObject;

/**
 * An Inventory with one designated slot index for its output.
 */
public interface Workspace extends IHxObject, Inventory {
	
	/*
		Slot index of the output item stack.
	 */
	public int getOutputSlot();
}
