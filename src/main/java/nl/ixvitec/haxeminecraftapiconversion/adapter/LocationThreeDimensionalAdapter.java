/*
 * Exposes a Bukkit Location as a ThreeDimensional by reading its coordinates on each call. It also
 * plays sounds at that location and defines equality against any ThreeDimensional by its exact X,
 * Y and Z values.
 */
package nl.ixvitec.haxeminecraftapiconversion.adapter;

import java.util.Objects;

import nl.ixvitec.haxeminecraftapiconversion.TypeTool;
import nl.ixvitec.haxeminecraftapiconversion.adapter.haxe.InterfaceImplementable;
import nl.ixvitec.minecraft_api.ThreeDimensional;

import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.World;

/**
 * An Adapter turning Bukkits implementation of a Location into 
 * an implementation of the ThreeDimensional interface.
 */
public class LocationThreeDimensionalAdapter extends InterfaceImplementable implements ThreeDimensional {
    private final Location bLocation;

    public LocationThreeDimensionalAdapter(Location bLocation) {
        this.bLocation = bLocation;
    }
    /**
     * Returns the X value.
     */
    @Override
    public double getX() {
        return bLocation.getX();
    }
    /**
     * Returns the Y value.
     */
    @Override
    public double getY() {
        return bLocation.getY();
    }
    /**
     * Returns the Z value.
     */
    @Override
    public double getZ() {
        return bLocation.getZ();
    }

    /**
     * Plays a sound under the specified name at
     * this LocationThreeDimensionalAdapter's object.
     */
    public boolean playSoundByName(String soundName, Object volume, Object pitch) {
        // Null here means the name is not a known Sound constant, which selects the string-named
        // fallback below.
        Sound foundSound = TypeTool.getSoundType(soundName);
        World world = bLocation.getWorld();
        // volume and pitch must be Number instances, or the cast throws ClassCastException before
        // the world check runs.
        float volumeF = ((Number) volume).floatValue();
        float pitchF = ((Number) pitch).floatValue();
        if (world == null)
            return false;
        if (foundSound == null) {
            // Any exception from the string-named call is swallowed and reported as false.
            try {
                world.playSound(bLocation, soundName, volumeF, pitchF);
                return true;
            } catch (Exception ignored) {
            }
            return false;
        } else {
            world.playSound(bLocation, foundSound, volumeF, pitchF);
            return true;
        }
    }

    /**
     * Any ThreeDimensional, not only this class, is compared by coordinates.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof ThreeDimensional)
            return equals((ThreeDimensional) obj);
        return super.equals(obj);
    }

    /**
     * Uses exact double equality, so 1.0 and 1.0000001 differ.
     */
    public boolean equals(ThreeDimensional other) {
        return getX() == other.getX() && getY() == other.getY() && getZ() == other.getZ();
    }

    /**
     * Hashes the same three values that equals compares, so equal objects get equal hashes.
     */
    @Override
    public int hashCode() {
        return Objects.hash(getX(), getY(), getZ());
    }
}
