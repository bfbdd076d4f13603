/*
 * Shows an entity's six equipment slots as an item-array inventory and writes each successful
 * change back to the matching Bukkit equipment slot. The items are read from the entity once, in
 * the constructor. Changes the entity's equipment gets later are not seen through this adapter.
 * Empty slots are held as null.
 */
package nl.ixvitec.haxeminecraftapiconversion.adapter;

import haxe.root.Array;

import nl.ixvitec.minecraft_api.Equipment;
import nl.ixvitec.minecraft_api.Item;
import nl.ixvitec.minecraft_api.Player;

import org.bukkit.Material;
import org.bukkit.inventory.EntityEquipment;
import org.bukkit.inventory.ItemStack;

/**
 * An adapter for the armor and held items of an entity, one slot each; the changes made through it
 * reach the entity.
 */
public class EquipmentInventoryAdapter extends ItemStackArrayInventoryAdapter implements Equipment {
    /**
     * These numbers must match the order of the array built in the constructor and the cases in
     * updateEquipment.
     */
    private static final int HELMET_SLOT = 0;
    private static final int CHESTPLATE_SLOT = 1;
    private static final int LEGGINGS_SLOT = 2;
    private static final int BOOTS_SLOT = 3;
    private static final int PRIMARY_HAND_SLOT = 4;
    private static final int SECONDARY_HAND_SLOT = 5;

    private final EntityEquipment bEquipment;

    public EquipmentInventoryAdapter(EntityEquipment bEquipment) {
        // The array order follows the slot constants: helmet 0 through off hand 5.
        super(emptyWhereAir(new ItemStack[]{
                bEquipment.getHelmet(),
                bEquipment.getChestplate(),
                bEquipment.getLeggings(),
                bEquipment.getBoots(),
                bEquipment.getItemInMainHand(),
                bEquipment.getItemInOffHand()}));
        this.bEquipment = bEquipment;
    }

    /** Bukkit gives an AIR stack for an empty slot, which this inventory holds as null */
    private static ItemStack[] emptyWhereAir(ItemStack[] itemStacks) {
        for (int i = 0; i < itemStacks.length; i++) {
            // A null slot stays null; only an AIR stack is turned into null.
            if (itemStacks[i] != null && itemStacks[i].getType() == Material.AIR) {
                itemStacks[i] = null;
            }
        }
        return itemStacks;
    }

    private void updateEquipment(int index) {
        // Reads the stack the superclass has just stored, which is null when the slot was emptied.
        ItemStack itemStack = bInventory[index];
        switch (index) {
            case HELMET_SLOT:
                bEquipment.setHelmet(itemStack);
                break;
            case CHESTPLATE_SLOT:
                bEquipment.setChestplate(itemStack);
                break;
            case LEGGINGS_SLOT:
                bEquipment.setLeggings(itemStack);
                break;
            case BOOTS_SLOT:
                bEquipment.setBoots(itemStack);
                break;
            case PRIMARY_HAND_SLOT:
                bEquipment.setItemInMainHand(itemStack);
                break;
            // Slot 5, the off hand. This is reached only with an index the superclass has already
            // accepted.
            default:
                bEquipment.setItemInOffHand(itemStack);
        }
    }

    @Override
    public boolean setQuantity(int index, int amount) {
        // The change is written back only when it succeeded, so a refused change leaves the entity
        // untouched.
        if (super.setQuantity(index, amount)) {
            updateEquipment(index);
            return true;
        }
        return false;
    }

    @Override
    public boolean setItem(int index, Item item) {
        if (super.setItem(index, item)) {
            updateEquipment(index);
            return true;
        }
        return false;
    }

    @Override
    public Array occupiedSlots() {
        return getOccupiedSlots();
    }

    /** Equipment is shown on the entity itself, not on a player's screen */
    @Override
    public boolean displayToPlayer(Player player) {
        // Always false; nothing is opened.
        return false;
    }

    @Override
    public int getHelmetSlot() {
        return HELMET_SLOT;
    }

    @Override
    public int getChestplateSlot() {
        return CHESTPLATE_SLOT;
    }

    @Override
    public int getLeggingsSlot() {
        return LEGGINGS_SLOT;
    }

    @Override
    public int getBootsSlot() {
        return BOOTS_SLOT;
    }

    @Override
    public int getPrimaryHandSlot() {
        return PRIMARY_HAND_SLOT;
    }

    @Override
    public int getSecondaryHandSlot() {
        return SECONDARY_HAND_SLOT;
    }
}
