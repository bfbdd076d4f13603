// Stand-in for the Bukkit API (no registry here serves it): only the members this project calls.
package org.bukkit.entity;

/** A living entity that a server AI controls. */
public interface Mob extends LivingEntity {
    LivingEntity getTarget();

    void setTarget(LivingEntity target);

    boolean isAware();

    void setAware(boolean aware);
}
