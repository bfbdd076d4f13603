/*
 * Wraps a Bukkit inventory so that slot indices in this adapter are the Bukkit slot indices. Every
 * successful change is copied into the same Bukkit slot, and opening the inventory for a player is
 * queued to the main thread.
 */
package nl.ixvitec.haxeminecraftapiconversion.adapter;

import haxe.root.Array;

import nl.ixvitec.haxeminecraftapiconversion.HaxePluginHolder;
import nl.ixvitec.haxeminecraftapiconversion.adapter.gameObject.AnyItemGameObjectAdapter;
import nl.ixvitec.haxeminecraftapiconversion.adapter.gameObject.PlayerGameObjectAdapter;
import nl.ixvitec.minecraft_api.Item;
import nl.ixvitec.minecraft_api.Player;

/**
 * An adapter for a Bukkit Inventory; the changes made through it reach the Bukkit inventory.
 */
public class InventoryAdapter extends ItemStackArrayInventoryAdapter {
    private final org.bukkit.inventory.Inventory bukkitInventory;

    public InventoryAdapter(org.bukkit.inventory.Inventory bukkitInventory) {
        // The item array passed up is indexed like the Bukkit inventory, which lets the writes
        // below use the same index.
        super(bukkitInventory.getContents());
        this.bukkitInventory = bukkitInventory;
    }

    @Override
    public Array occupiedSlots() {
        return getOccupiedSlots();
    }

    @Override
    public boolean setQuantity(int index, int amount) {
        if (super.setQuantity(index, amount)) {
            // Copies the updated stack into the Bukkit slot only after the superclass accepted the
            // change.
            bukkitInventory.setItem(index, bInventory[index]);
            return true;
        }
        return false;
    }

    @Override
    public boolean setItem(int index, Item item) {
        if (super.setItem(index, item)) {
            bukkitInventory.setItem(index, bInventory[index]);
            return true;
        }
        return false;
    }

    /** The item in the slot, which knows this inventory's holder and so can be teleported out of it */
    @Override
    public Item getItem(int index) {
        // The bounds check comes first, so a bad index or an empty slot gives null instead of an
        // exception.
        return isWithinBounds(index) && bInventory[index] != null ? new AnyItemGameObjectAdapter(bInventory[index], bukkitInventory.getHolder()) : null;
    }

    /** Opens this inventory on the player's screen */
    @Override
    public boolean displayToPlayer(Player player) {
        // Only a player adapter that wraps a Bukkit Player can see the inventory; anything else
        // gives false.
        if (player instanceof PlayerGameObjectAdapter && ((PlayerGameObjectAdapter) player).getBukkitEntity() instanceof org.bukkit.entity.Player) {
            org.bukkit.entity.Player bPlayer = (org.bukkit.entity.Player) ((PlayerGameObjectAdapter) player).getBukkitEntity();
            // Returns true once the open is queued; off the main thread the inventory opens on a
            // later tick.
            HaxePluginHolder.getInstance().getMainThreadTaskQueue().queueExecutionOnMainThread(() -> bPlayer.openInventory(bukkitInventory));
            return true;
        }
        return false;
    }
}
