/*
 * Exposes a Bukkit entity's health as a scale whose maximum can be changed. getMax and setMax both
 * try the GENERIC_MAX_HEALTH attribute first and Damageable's own max health second, so reads and
 * writes reach the same value. Current health is zero for dead, invalid or non-damageable
 * entities.
 */
package nl.ixvitec.haxeminecraftapiconversion.adapter.scale;

import nl.ixvitec.haxeminecraftapiconversion.HaxePluginHolder;
import nl.ixvitec.haxeminecraftapiconversion.adapter.haxe.InterfaceImplementable;
import nl.ixvitec.minecraft_api.MaxMutableScale;

import org.bukkit.attribute.Attributable;
import org.bukkit.attribute.Attribute;
import org.bukkit.attribute.AttributeInstance;
import org.bukkit.entity.Damageable;
import org.bukkit.entity.Entity;

public class EntityHealthAdapter extends InterfaceImplementable implements MaxMutableScale {

    private final Entity bEntity;

    public EntityHealthAdapter(Entity bEntity){
        this.bEntity = bEntity;
    }

    @Override
    public double getCurrent() {
        // Dead or invalid entities count as empty before any type check is made.
        if(bEntity.isDead() || !bEntity.isValid())
            return 0D;
        
        if(bEntity instanceof Damageable)
            return ((Damageable) bEntity).getHealth();
        else
            return 0D;
    }

    @Override
    public double getMax() {
        if(!bEntity.isValid() && !bEntity.isDead())
            return 0D;

        if(bEntity instanceof Attributable){
            // Some entities have no such attribute; a null result falls through to the Damageable
            // route.
            AttributeInstance maxHealthAttribute = ((Attributable) bEntity).getAttribute(Attribute.GENERIC_MAX_HEALTH);
            if(maxHealthAttribute != null)
                return maxHealthAttribute.getValue();
        }

        if(bEntity instanceof Damageable)
            return ((Damageable) bEntity).getMaxHealth();

        // Reached only when neither the attribute nor the Damageable route gave a value, so a
        // warning is logged and zero returned.
        HaxePluginHolder.getInstance().getLibraryLogger().warn("Could not get max condition of " + bEntity.getName());
        return 0;
    }

    @Override
    public double multiplier() {
        // For example, 10 health out of a maximum of 20 gives 0.5.
        return getCurrent() / getMax();
    }

    @Override
    public double max() {
        return getMax();
    }

    @Override
    public void setMax(double value) {
        if(bEntity instanceof Attributable){
            AttributeInstance maxHealthAttribute = ((Attributable) bEntity).getAttribute(Attribute.GENERIC_MAX_HEALTH);
            if(maxHealthAttribute != null){
                maxHealthAttribute.setBaseValue(value);
                return;
            }
        }
        if(bEntity instanceof Damageable)
            ((Damageable) bEntity).setMaxHealth(value);
    }
}
