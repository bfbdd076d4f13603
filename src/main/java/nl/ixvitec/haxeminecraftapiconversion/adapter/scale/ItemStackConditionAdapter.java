/*
 * Exposes an item stack's durability as a scale. The maximum is the material's max durability, and
 * the current value is that maximum minus the damage stored in the item meta. Items whose meta is
 * not Damageable report zero for both.
 */
package nl.ixvitec.haxeminecraftapiconversion.adapter.scale;

import nl.ixvitec.haxeminecraftapiconversion.adapter.haxe.InterfaceImplementable;
import nl.ixvitec.minecraft_api.Scale;

import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.Damageable;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStackConditionAdapter extends InterfaceImplementable implements Scale {

    private final ItemStack bItemStack;
    private final ItemMeta itemMeta;

    public ItemStackConditionAdapter(ItemStack bItemStack){
        this.bItemStack = bItemStack;
        // The meta is read once here, and every later call uses this same instance.
        itemMeta = bItemStack.getItemMeta();
    }

    @Override
    public double getCurrent() {
        if(itemMeta instanceof Damageable)
            return getMax() - ((Damageable) itemMeta).getDamage();
        else
            return 0D;
    }

    @Override
    public double getMax() {
        if(itemMeta instanceof Damageable)
            return bItemStack.getType().getMaxDurability();
        else
            return 0D;
    }

    @Override
    public double multiplier() {
        // Example: a max durability of 250 with damage 50 gives 200 / 250 = 0.8.
        return getCurrent() / getMax();
    }

    @Override
    public double max() {
        return getMax();
    }
}
