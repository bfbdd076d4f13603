/*
 * Presents the Bukkit server as a Game: each call wraps the current worlds or makes a new factory
 * or builder. Difficulty is read from the first world alone.
 */
package nl.ixvitec.haxeminecraftapiconversion.adapter;

import haxe.root.Array;

import nl.ixvitec.haxeminecraftapiconversion.adapter.displayable.DisplayableMessageBuilderAdapter;
import nl.ixvitec.haxeminecraftapiconversion.adapter.gameObject.ItemStackGameObjectAdapterFactory;
import nl.ixvitec.haxeminecraftapiconversion.adapter.haxe.InterfaceImplementable;
import nl.ixvitec.minecraft_api.ConstructingItemFactory;
import nl.ixvitec.minecraft_api.Difficulty;
import nl.ixvitec.minecraft_api.DisplayableMessageBuilder;
import nl.ixvitec.minecraft_api.Game;
import nl.ixvitec.minecraft_api.World;

import org.bukkit.Bukkit;

/**
 * The game on the Bukkit server: its worlds, and the difficulty of the first world.
 */
public class GameAdapter extends InterfaceImplementable implements Game {
    /** The Haxe difficulties in the order of Bukkit's */
    private static final Difficulty[] DIFFICULTIES = {Difficulty.Peaceful, Difficulty.Easy, Difficulty.Normal, Difficulty.Hard};

    @Override
    public Array<World> getWorlds() {
        // New WorldAdapter objects on every call, wrapping whatever worlds are loaded at that
        // moment.
        Array<World> worlds = new Array<>();
        for (org.bukkit.World bWorld : Bukkit.getWorlds()) {
            worlds.push(new WorldAdapter(bWorld));
        }
        return worlds;
    }

    @Override
    public ConstructingItemFactory getItemFactory() {
        return new ItemStackGameObjectAdapterFactory();
    }

    @Override
    public DisplayableMessageBuilder getDisplayableMessageBuilder() {
        return new DisplayableMessageBuilderAdapter();
    }

    @Override
    public Difficulty getDifficulty() {
        org.bukkit.World bWorld = Bukkit.getWorlds().get(0);
        // Needs at least one loaded world. A hardcore world gives Hardcore whatever its
        // difficulty; otherwise Bukkit's ordinal picks the entry in DIFFICULTIES, so NORMAL,
        // ordinal 2, gives Normal.
        return bWorld.isHardcore() ? Difficulty.Hardcore : DIFFICULTIES[bWorld.getDifficulty().ordinal()];
    }
}
