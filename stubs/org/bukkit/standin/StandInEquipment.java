// Stand-in for a Bukkit server (the host program, not rebuilt): a plain in-memory server that lets the loader run.
package org.bukkit.standin;

import org.bukkit.Material;
import org.bukkit.inventory.EntityEquipment;
import org.bukkit.inventory.ItemStack;

/** What a living entity wears and holds; an AIR stack where it has nothing. */
public class StandInEquipment implements EntityEquipment {
    /**
     * The stub keeps the very stack it is given and hands it back, so later changes to it show
     * through; a Bukkit server stores and returns copies.
     */
    private volatile ItemStack helmet;
    private volatile ItemStack chestplate;
    private volatile ItemStack leggings;
    private volatile ItemStack boots;
    private volatile ItemStack mainHand;
    private volatile ItemStack offHand;

    private static ItemStack orAir(ItemStack item) {
        return item == null ? new ItemStack(Material.AIR) : item;
    }

    @Override
    public ItemStack getHelmet() {
        return orAir(helmet);
    }

    @Override
    public void setHelmet(ItemStack item) {
        helmet = item;
    }

    @Override
    public ItemStack getChestplate() {
        return orAir(chestplate);
    }

    @Override
    public void setChestplate(ItemStack item) {
        chestplate = item;
    }

    @Override
    public ItemStack getLeggings() {
        return orAir(leggings);
    }

    @Override
    public void setLeggings(ItemStack item) {
        leggings = item;
    }

    @Override
    public ItemStack getBoots() {
        return orAir(boots);
    }

    @Override
    public void setBoots(ItemStack item) {
        boots = item;
    }

    @Override
    public ItemStack getItemInMainHand() {
        return orAir(mainHand);
    }

    @Override
    public void setItemInMainHand(ItemStack item) {
        mainHand = item;
    }

    @Override
    public ItemStack getItemInOffHand() {
        return orAir(offHand);
    }

    @Override
    public void setItemInOffHand(ItemStack item) {
        offHand = item;
    }
}
