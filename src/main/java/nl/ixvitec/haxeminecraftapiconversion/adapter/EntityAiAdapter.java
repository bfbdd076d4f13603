/*
 * Exposes a Bukkit entity's AI flags, its target and what it can see. Each call checks whether the
 * entity is a Mob or a LivingEntity before using those Bukkit calls. Sight queries read the world
 * on the main thread through the holder's task queue and block the caller until the answer comes
 * back.
 */
package nl.ixvitec.haxeminecraftapiconversion.adapter;

import haxe.root.Array;

import java.util.List;
import java.util.stream.Collectors;

import nl.ixvitec.haxeminecraftapiconversion.HaxePluginHolder;
import nl.ixvitec.haxeminecraftapiconversion.TypeTool;
import nl.ixvitec.haxeminecraftapiconversion.adapter.gameObject.EntityGameObjectAdapter;
import nl.ixvitec.haxeminecraftapiconversion.adapter.haxe.InterfaceImplementable;
import nl.ixvitec.minecraft_api.AiControlable;
import nl.ixvitec.minecraft_api.Encounter;
import nl.ixvitec.minecraft_api.GameObject;

import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Mob;

/**
 * The AI settings of an entity. Targeting is a mob's awareness of its surroundings, wandering is whether it
 * moves on its own (its AI) and scavenging is whether it picks up items.
 */
public class EntityAiAdapter extends InterfaceImplementable implements AiControlable {
    /** How far, in blocks, an entity looks for game objects */
    private static final double SIGHT_RANGE = 32.0;

    /**
     * Any Bukkit entity. For a kind that lacks a feature, its getter returns false and its setter
     * returns false without changing anything.
     */
    private final Entity bEntity;

    public EntityAiAdapter(Entity bEntity) {
        this.bEntity = bEntity;
    }

    @Override
    public boolean getTargeting() {
        // Only mobs have awareness, so any other entity reads as not targeting.
        return bEntity instanceof Mob && ((Mob) bEntity).isAware();
    }

    @Override
    public boolean setTargeting(boolean enable) {
        // The result tells whether the setting could be applied to this kind of entity, not
        // whether it changed.
        if (bEntity instanceof Mob) {
            ((Mob) bEntity).setAware(enable);
            return true;
        }
        return false;
    }

    @Override
    public boolean getWandering() {
        return bEntity instanceof LivingEntity && ((LivingEntity) bEntity).hasAI();
    }

    @Override
    public boolean setWandering(boolean enable) {
        if (bEntity instanceof LivingEntity) {
            ((LivingEntity) bEntity).setAI(enable);
            return true;
        }
        return false;
    }

    @Override
    public boolean getScavengeability() {
        return bEntity instanceof LivingEntity && ((LivingEntity) bEntity).getCanPickupItems();
    }

    @Override
    public boolean setScavengeability(boolean enable) {
        if (bEntity instanceof LivingEntity) {
            ((LivingEntity) bEntity).setCanPickupItems(enable);
            return true;
        }
        return false;
    }

    @Override
    public GameObject getTarget() {
        // A non-mob has no target and gives null.
        return bEntity instanceof Mob ? TypeTool.initializeProperAdapter(((Mob) bEntity).getTarget()) : null;
    }

    @Override
    public boolean setTarget(Encounter target) {
        // Only an entity adapter that wraps a living entity can become the target; any other
        // Encounter is refused with false.
        if (bEntity instanceof Mob && target instanceof EntityGameObjectAdapter && ((EntityGameObjectAdapter) target).getBukkitEntity() instanceof LivingEntity) {
            ((Mob) bEntity).setTarget((LivingEntity) ((EntityGameObjectAdapter) target).getBukkitEntity());
            return true;
        }
        return false;
    }

    @Override
    public Array<GameObject> getSightedGameObjects() {
        Array<GameObject> sighted = new Array<>();
        // the world is read on the main thread only, the line of sight included
        List<Entity> sightedEntities = HaxePluginHolder.getInstance().getMainThreadTaskQueue().queueExecutionOnMainThreadAndWaitForResult(
                () -> bEntity.getNearbyEntities(SIGHT_RANGE, SIGHT_RANGE, SIGHT_RANGE).stream()
                        .filter(nearbyEntity -> bEntity instanceof LivingEntity && ((LivingEntity) bEntity).hasLineOfSight(nearbyEntity))
                        .collect(Collectors.toList()));
        for (Entity sightedEntity : sightedEntities) {
            // Adapters are built here on the calling thread, after the main thread has handed back
            // the list.
            sighted.push(TypeTool.initializeProperAdapter(sightedEntity));
        }
        return sighted;
    }

    @Override
    public boolean canSee(GameObject target) {
        // The type checks come first and short-circuit, so a non-living entity or a target that is
        // not an entity adapter gives false without waiting on the main thread. SIGHT_RANGE does
        // not apply here.
        return bEntity instanceof LivingEntity && target instanceof EntityGameObjectAdapter
                && HaxePluginHolder.getInstance().getMainThreadTaskQueue().queueExecutionOnMainThreadAndWaitForResult(
                        () -> ((LivingEntity) bEntity).hasLineOfSight(((EntityGameObjectAdapter) target).getBukkitEntity()));
    }
}
