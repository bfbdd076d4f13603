/*
 * Reports an entity's current coordinates by reading its location each time a coordinate is asked
 * for.
 */
package nl.ixvitec.haxeminecraftapiconversion.adapter;

import nl.ixvitec.haxeminecraftapiconversion.adapter.haxe.InterfaceImplementable;
import nl.ixvitec.minecraft_api.ThreeDimensional;

import org.bukkit.entity.Entity;

/**
 * The coordinates of an entity, wherever it is at the time they are read.
 */
public class EntityThreeDimensionalAdapter extends InterfaceImplementable implements ThreeDimensional {
    private final Entity bEntity;

    public EntityThreeDimensionalAdapter(Entity bEntity) {
        this.bEntity = bEntity;
    }

    @Override
    public double getX() {
        // Each getter reads a new location, so x, y and z read one after another can come from
        // different moments if the entity moves.
        return bEntity.getLocation().getX();
    }

    @Override
    public double getY() {
        return bEntity.getLocation().getY();
    }

    @Override
    public double getZ() {
        return bEntity.getLocation().getZ();
    }
}
