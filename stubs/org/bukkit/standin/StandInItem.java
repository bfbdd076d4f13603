// Stand-in for a Bukkit server (the host program, not rebuilt): a plain in-memory server that lets the loader run.
package org.bukkit.standin;

import org.bukkit.Location;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Item;
import org.bukkit.inventory.ItemStack;

/** An item stack lying in the world. */
public class StandInItem extends StandInEntity implements Item {
    private final ItemStack itemStack;

    StandInItem(StandInWorld world, Location location, ItemStack itemStack) {
        super(world, location, EntityType.DROPPED_ITEM);
        this.itemStack = itemStack;
    }

    @Override
    protected double[] getSize() {
        return new double[]{0.25, 0.25};
    }

    /** The item's name, as "Diamond" */
    @Override
    public String getName() {
        return getCustomName() != null ? getCustomName() : readable(itemStack.getType());
    }

    @Override
    public ItemStack getItemStack() {
        return itemStack;
    }
}
