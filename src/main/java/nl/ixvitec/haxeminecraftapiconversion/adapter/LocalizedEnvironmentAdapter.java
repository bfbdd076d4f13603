package nl.ixvitec.haxeminecraftapiconversion.adapter;

import nl.ixvitec.haxeminecraftapiconversion.StringTool;
import nl.ixvitec.haxeminecraftapiconversion.adapter.haxe.InterfaceImplementable;
import nl.ixvitec.minecraft_api.LocalizedEnviornment;
import nl.ixvitec.minecraft_api.ThreeDimensional;

import org.bukkit.World;
import org.bukkit.block.Biome;

/**
 * An adapter offering functions to check and retrieve
 * environmental conditions from
 * a Bukkit World object, relative to a ThreeDimensional
 * object.
 */
public class LocalizedEnvironmentAdapter extends InterfaceImplementable implements LocalizedEnviornment {
    /**
     * A world of Bukkit
     */
    private final World bWorld;
    /**
     * The coordinates are read again on every call, so results follow the ThreeDimensional object
     * if it moves.
     */
    private final ThreeDimensional coordinates;

    public LocalizedEnvironmentAdapter(World bWorld, ThreeDimensional coordinates) {
        this.bWorld = bWorld;
        this.coordinates = coordinates;
    }

    /**
     * Returns the ThreeDimensional object upon
     * which this LocalizedEnviornment adapter
     * will rely.
     */
    public ThreeDimensional getCoordinates() {
        return coordinates;
    }

    /**
     * Returns the humidity of the biome at the specified location,
     * shifted by 0.5 and divided by 2.5.
     */
    @Override
    public double getHumidity() {
        // This implementation of the method truncates the
        // coordinates to remove any fraction information.
        // The coordinates for Bukkit's location matter only up 
        // to an accuracy of 1 block.
        return (bWorld.getHumidity((int) Math.floor(coordinates.getX()), (int) Math.floor(coordinates.getY()), (int) Math.floor(coordinates.getZ()))+0.5)/2.5;
    }

    /**
     * Returns the temperature of the biome at the specified location,
     * shifted by 0.5 and divided by 2.5.
     */
    @Override
    public double getTemperature() {
        // Math.floor runs before the int cast so that negative coordinates land in the right
        // block: -0.5 becomes -1, where a plain cast would give 0. Scaling example: a raw value of
        // 0.8 gives (0.8 + 0.5) / 2.5 = 0.52, and a raw value of -0.5 gives 0.
        return (bWorld.getTemperature((int) Math.floor(coordinates.getX()), (int) Math.floor(coordinates.getY()), (int) Math.floor(coordinates.getZ()))+0.5)/2.5;
    }

    /**
     * Returns whether the weather condition in this
     * LocalizedEnvironmentAdapter is not clear.
     */
    @Override
    public boolean hasDownfall() {
        // Any weather that is not clear counts, rain and thunder alike. Weather is read from the
        // whole world, not from the coordinates.
        return !bWorld.isClearWeather();
    }

    /**
     * Returns whether this LocalizedEnvironmentAdapter is
     * considered thundering.
     */
    @Override
    public boolean hasThunder() {
        return bWorld.isThundering();
    }

    /**
     * Returns a boolean corresponding to whether the specified
     * identifier matches the biome at the coordinates of
     * this LocalizedEnvironmentAdapter's ThreeDimensional
     * object. If the identifier does not match AT ALL,
     * this function returns, false, rather than undetermined.
     */
    @Override
    public boolean isA(String s) {
        // Any non-null result from equalsRoughly counts as a match against the biome's string
        // form.
        return StringTool.equalsRoughly(s, getBiome().toString()) != null;
    }
    private Biome getBiome() {
        // Same block flooring as getHumidity, so all lookups use the block that holds the
        // coordinates.
        return bWorld.getBiome((int) Math.floor(coordinates.getX()), (int) Math.floor(coordinates.getY()), (int) Math.floor(coordinates.getZ()));
    }
}
