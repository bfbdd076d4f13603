// Stand-in for the Bukkit API (no registry here serves it): only the members this project calls.
package org.bukkit.entity;

import org.bukkit.attribute.Attributable;
import org.bukkit.inventory.EntityEquipment;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public interface LivingEntity extends Attributable, Damageable {
    EntityEquipment getEquipment();

    boolean addPotionEffect(PotionEffect effect);

    boolean hasPotionEffect(PotionEffectType type);

    PotionEffect getPotionEffect(PotionEffectType type);

    void removePotionEffect(PotionEffectType type);

    EntityCategory getCategory();

    boolean hasAI();

    void setAI(boolean ai);

    boolean getCanPickupItems();

    void setCanPickupItems(boolean pickup);

    /** Whether no solid block stands between the eyes of both. */
    boolean hasLineOfSight(Entity other);
}
