package nl.ixvitec.haxeminecraftapiconversion.adapter;

import nl.ixvitec.haxeminecraftapiconversion.adapter.haxe.InterfaceImplementable;
import nl.ixvitec.minecraft_api.Namable;

import org.bukkit.Nameable;

/**
 * An adapter for use in other adapters. Bukkit
 * implementations of the Nameable interface will be adapted by this in order to
 * implement the according Interface from the Minecraft API.
 */
public class NamableAdapter extends InterfaceImplementable implements Namable {
    private final Nameable bNameable;

    public NamableAdapter(Nameable bNameable) {
        this.bNameable = bNameable;
    }

    @Override
    public String getDisplayName() {
        // The display name is the Bukkit custom name, which is null when none is set.
        return bNameable.getCustomName();
    }

    @Override
    public boolean setDisplayName(String name) {
        // This always reports success. The name is handed to Bukkit unchanged.
        bNameable.setCustomName(name);
        return true;
    }
}
