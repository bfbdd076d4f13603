/*
 * Gives access to the three containers an object may hold: inventory, equipment and workspace.
 */
package nl.ixvitec.minecraft_api;

import haxe.lang.IHxObject;

public interface InventoryHolder extends IHxObject {
	public Inventory getInventory();
	public Equipment getEquipment();
	public Workspace getWorkspace();
}
