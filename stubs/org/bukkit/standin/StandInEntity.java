// Stand-in for a Bukkit server (the host program, not rebuilt): a plain in-memory server that lets the loader run.
package org.bukkit.standin;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import org.bukkit.Location;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.SpawnCategory;
import org.bukkit.metadata.MetadataValue;
import org.bukkit.persistence.PersistentDataContainer;
import org.bukkit.plugin.Plugin;
import org.bukkit.util.BoundingBox;
import org.bukkit.util.Vector;

/** An entity in the world: where it is, how it moves, who rides it. */
public class StandInEntity implements Entity {
    private static final AtomicInteger NEXT_ENTITY_ID = new AtomicInteger(1);

    protected final StandInWorld world;
    private final EntityType type;
    private final int entityId = NEXT_ENTITY_ID.getAndIncrement();
    private final UUID uniqueId = UUID.randomUUID();
    private final StandInMetadataStore metadata = new StandInMetadataStore();
    private final StandInPersistentDataContainer persistentData = new StandInPersistentDataContainer();
    private final List<Entity> passengers = new CopyOnWriteArrayList<>();
    private volatile Location location;
    private volatile Vector velocity = new Vector(0, 0, 0);
    private volatile Entity vehicle;
    private volatile int ticksLived;
    private volatile boolean removed;
    private volatile String customName;
    private volatile boolean invulnerable;
    private volatile boolean gravity = true;

    StandInEntity(StandInWorld world, Location location, EntityType type) {
        this.world = world;
        this.location = location;
        this.type = type;
    }

    void tick() {
        ticksLived++;
    }

    /** The width and height of the entity's box. */
    protected double[] getSize() {
        return new double[]{0, 0};
    }

    @Override
    public Location getLocation() {
        // Hands out the stored Location itself, so a caller that changes it moves the entity;
        // Bukkit returns a fresh copy on each call.
        return location;
    }

    @Override
    public StandInWorld getWorld() {
        return world;
    }

    @Override
    public boolean teleport(Location location) {
        // Always succeeds here, unlike Bukkit, which refuses to teleport an entity that carries
        // passengers or has been removed.
        this.location = location;
        return true;
    }

    @Override
    public Vector getVelocity() {
        return velocity;
    }

    @Override
    public void setVelocity(Vector velocity) {
        this.velocity = velocity;
    }

    @Override
    public BoundingBox getBoundingBox() {
        double halfWidth = getSize()[0] / 2;
        return new BoundingBox(location.getX() - halfWidth, location.getY(), location.getZ() - halfWidth,
                location.getX() + halfWidth, location.getY() + getSize()[1], location.getZ() + halfWidth);
    }

    @Override
    public List<Entity> getNearbyEntities(double x, double y, double z) {
        List<Entity> nearby = new ArrayList<>(world.getNearbyEntities(location, x, y, z));
        nearby.remove(this);
        return nearby;
    }

    @Override
    public int getEntityId() {
        return entityId;
    }

    @Override
    public UUID getUniqueId() {
        return uniqueId;
    }

    @Override
    public int getTicksLived() {
        return ticksLived;
    }

    @Override
    public EntityType getType() {
        return type;
    }

    @Override
    public SpawnCategory getSpawnCategory() {
        // Only four types are sorted; every other type, such as a creeper or a sheep, falls to
        // MISC here, whereas Bukkit gives each type its own category.
        switch (type) {
            case ZOMBIE:
            case SKELETON:
                return SpawnCategory.MONSTER;
            case PIG:
            case COW:
                return SpawnCategory.ANIMAL;
            default:
                return SpawnCategory.MISC;
        }
    }

    @Override
    public String getName() {
        if (customName != null) {
            return customName;
        }
        return readable(type);
    }

    /** "DROPPED_ITEM" reads "Dropped item" */
    static String readable(Enum<?> constant) {
        String name = constant.name().replace('_', ' ').toLowerCase();
        return Character.toUpperCase(name.charAt(0)) + name.substring(1);
    }

    @Override
    public void sendMessage(String message) {
        // only players read messages
    }

    @Override
    public void remove() {
        removed = true;
        world.removeEntity(this);
    }

    @Override
    public boolean isValid() {
        return !removed && !isDead();
    }

    @Override
    public boolean isDead() {
        // Always false in this stub, even after remove(), unlike Bukkit, where isDead turns true
        // once the entity is removed; so isValid here rests on the removed flag alone.
        return false;
    }

    @Override
    public boolean isInvulnerable() {
        return invulnerable;
    }

    @Override
    public void setInvulnerable(boolean flag) {
        invulnerable = flag;
    }

    @Override
    public boolean hasGravity() {
        return gravity;
    }

    @Override
    public void setGravity(boolean gravity) {
        this.gravity = gravity;
    }

    @Override
    public List<Entity> getPassengers() {
        return new ArrayList<>(passengers);
    }

    @Override
    public boolean addPassenger(Entity passenger) {
        passengers.add(passenger);
        ((StandInEntity) passenger).vehicle = this;
        return true;
    }

    @Override
    public boolean eject() {
        if (passengers.isEmpty()) {
            return false;
        }
        for (Entity passenger : passengers) {
            ((StandInEntity) passenger).vehicle = null;
        }
        passengers.clear();
        return true;
    }

    @Override
    public boolean isInsideVehicle() {
        return vehicle != null;
    }

    @Override
    public Entity getVehicle() {
        return vehicle;
    }

    @Override
    public boolean leaveVehicle() {
        if (vehicle == null) {
            return false;
        }
        ((StandInEntity) vehicle).passengers.remove(this);
        vehicle = null;
        return true;
    }

    @Override
    public String getCustomName() {
        return customName;
    }

    @Override
    public void setCustomName(String name) {
        customName = name;
    }

    @Override
    public PersistentDataContainer getPersistentDataContainer() {
        return persistentData;
    }

    @Override
    public void setMetadata(String key, MetadataValue value) {
        metadata.setMetadata(key, value);
    }

    @Override
    public List<MetadataValue> getMetadata(String key) {
        return metadata.getMetadata(key);
    }

    @Override
    public boolean hasMetadata(String key) {
        return metadata.hasMetadata(key);
    }

    @Override
    public void removeMetadata(String key, Plugin owningPlugin) {
        metadata.removeMetadata(key, owningPlugin);
    }
}
