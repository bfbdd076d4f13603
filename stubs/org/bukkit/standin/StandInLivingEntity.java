// Stand-in for a Bukkit server (the host program, not rebuilt): a plain in-memory server that lets the loader run.
package org.bukkit.standin;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.Location;
import org.bukkit.attribute.Attribute;
import org.bukkit.attribute.AttributeInstance;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityCategory;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

/** An entity with health, potion effects, equipment and AI settings. */
public class StandInLivingEntity extends StandInEntity implements LivingEntity {
    private static final double EYE_HEIGHT = 1.62;
    private static final double SIGHT_STEP = 0.25;

    private final MaxHealth maxHealth = new MaxHealth();
    private final Map<PotionEffectType, PotionEffect> potionEffects = new ConcurrentHashMap<>();
    private final StandInEquipment equipment = new StandInEquipment();
    private volatile double health = maxHealth.getValue();
    private volatile boolean ai = true;
    private volatile boolean canPickupItems;

    StandInLivingEntity(StandInWorld world, Location location, EntityType type) {
        super(world, location, type);
    }

    @Override
    protected double[] getSize() {
        return new double[]{0.6, 1.8};
    }

    @Override
    public void damage(double amount) {
        damage(amount, null);
    }

    @Override
    public void damage(double amount, Entity source) {
        if (!isInvulnerable()) {
            setHealth(Math.max(0, health - amount));
        }
    }

    @Override
    public double getHealth() {
        return health;
    }

    /** At 0 the entity dies and leaves the world. */
    @Override
    public void setHealth(double health) {
        // Takes any value here, unlike Bukkit, which throws IllegalArgumentException for health
        // below 0 or above the maximum.
        this.health = health;
        if (health <= 0) {
            world.removeEntity(this);
        }
    }

    @Override
    public boolean isDead() {
        return health <= 0;
    }

    @Override
    public double getMaxHealth() {
        return maxHealth.getValue();
    }

    @Override
    public void setMaxHealth(double health) {
        maxHealth.setBaseValue(health);
    }

    @Override
    public AttributeInstance getAttribute(Attribute attribute) {
        // Every attribute but max health gives null here, whereas Bukkit returns an instance for
        // each attribute the entity type has, such as movement speed.
        return attribute == Attribute.GENERIC_MAX_HEALTH ? maxHealth : null;
    }

    @Override
    public StandInEquipment getEquipment() {
        return equipment;
    }

    @Override
    public boolean addPotionEffect(PotionEffect effect) {
        potionEffects.put(effect.getType(), effect);
        return true;
    }

    @Override
    public boolean hasPotionEffect(PotionEffectType type) {
        return potionEffects.containsKey(type);
    }

    @Override
    public PotionEffect getPotionEffect(PotionEffectType type) {
        return potionEffects.get(type);
    }

    @Override
    public void removePotionEffect(PotionEffectType type) {
        potionEffects.remove(type);
    }

    @Override
    public EntityCategory getCategory() {
        return getType() == EntityType.ZOMBIE || getType() == EntityType.SKELETON ? EntityCategory.UNDEAD : EntityCategory.NONE;
    }

    @Override
    public boolean hasAI() {
        return ai;
    }

    @Override
    public void setAI(boolean ai) {
        this.ai = ai;
    }

    @Override
    public boolean getCanPickupItems() {
        return canPickupItems;
    }

    @Override
    public void setCanPickupItems(boolean pickup) {
        canPickupItems = pickup;
    }

    /** Walks the line between both eyes and looks for a solid block on it. */
    @Override
    public boolean hasLineOfSight(Entity other) {
        if (other.getWorld() != world) {
            return false;
        }
        Location from = getLocation();
        Location to = other.getLocation();
        double distance = from.distance(to);
        for (double walked = 0; walked < distance; walked += SIGHT_STEP) {
            double part = walked / distance;
            Location at = new Location(world, from.getX() + (to.getX() - from.getX()) * part,
                    from.getY() + EYE_HEIGHT + (to.getY() - from.getY()) * part, from.getZ() + (to.getZ() - from.getZ()) * part);
            if (world.getBlockAt(at).getType().isSolid()) {
                return false;
            }
        }
        return true;
    }

    private static class MaxHealth implements AttributeInstance {
        /**
         * Every type starts at 20 here, and getValue returns the base alone; in Bukkit the default
         * depends on the type (a cow has 10) and modifiers add to the base.
         */
        private volatile double baseValue = 20;

        @Override
        public void setBaseValue(double value) {
            baseValue = value;
        }

        @Override
        public double getValue() {
            return baseValue;
        }
    }
}
