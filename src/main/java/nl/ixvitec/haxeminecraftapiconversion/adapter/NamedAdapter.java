/*
 * Holds a fixed name given at construction and returns it unchanged.
 */
package nl.ixvitec.haxeminecraftapiconversion.adapter;

import nl.ixvitec.haxeminecraftapiconversion.adapter.haxe.InterfaceImplementable;
import nl.ixvitec.minecraft_api.Named;

public class NamedAdapter extends InterfaceImplementable implements Named {
    private final String name;
    public NamedAdapter(String name) {
        this.name = name;
    }
    @Override
    public String getName() {
        return name;
    }
}
