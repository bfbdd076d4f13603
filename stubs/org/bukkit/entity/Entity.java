// Stand-in for the Bukkit API (no registry here serves it): only the members this project calls.
package org.bukkit.entity;

import java.util.List;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.Nameable;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.metadata.Metadatable;
import org.bukkit.persistence.PersistentDataHolder;
import org.bukkit.util.BoundingBox;
import org.bukkit.util.Vector;

public interface Entity extends Metadatable, CommandSender, Nameable, PersistentDataHolder {
    Location getLocation();

    World getWorld();

    boolean teleport(Location location);

    Vector getVelocity();

    void setVelocity(Vector velocity);

    BoundingBox getBoundingBox();

    List<Entity> getNearbyEntities(double x, double y, double z);

    int getEntityId();

    UUID getUniqueId();

    int getTicksLived();

    EntityType getType();

    SpawnCategory getSpawnCategory();

    void remove();

    boolean isValid();

    boolean isDead();

    boolean isInvulnerable();

    void setInvulnerable(boolean flag);

    boolean hasGravity();

    void setGravity(boolean gravity);

    List<Entity> getPassengers();

    boolean addPassenger(Entity passenger);

    boolean eject();

    boolean isInsideVehicle();

    Entity getVehicle();

    boolean leaveVehicle();
}
