// Stand-in for a Bukkit server (the host program, not rebuilt): a plain in-memory server that lets the loader run.
package org.bukkit.standin;

import org.bukkit.Location;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Mob;

/** A creature the server's AI moves: it may be aware of its surroundings and have a target. */
public class StandInMob extends StandInLivingEntity implements Mob {
    private volatile LivingEntity target;
    private volatile boolean aware = true;

    StandInMob(StandInWorld world, Location location, EntityType type) {
        super(world, location, type);
    }

    /** A mob that is hurt by a living entity turns on it */
    @Override
    public void damage(double amount, Entity source) {
        super.damage(amount, source);
        if (source instanceof LivingEntity) {
            setTarget((LivingEntity) source);
        }
    }

    @Override
    public LivingEntity getTarget() {
        return target;
    }

    @Override
    public void setTarget(LivingEntity target) {
        this.target = target;
    }

    @Override
    public boolean isAware() {
        return aware;
    }

    @Override
    public void setAware(boolean aware) {
        this.aware = aware;
    }
}
