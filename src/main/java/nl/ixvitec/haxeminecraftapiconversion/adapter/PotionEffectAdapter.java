package nl.ixvitec.haxeminecraftapiconversion.adapter;

import nl.ixvitec.haxeminecraftapiconversion.TypeTool;
import nl.ixvitec.haxeminecraftapiconversion.adapter.haxe.InterfaceImplementable;
import nl.ixvitec.minecraft_api.PotionEffect;

import org.bukkit.potion.PotionEffectType;

public class PotionEffectAdapter extends InterfaceImplementable implements PotionEffect {
    /**
     * Bukkits implementation of a potion effect.
     */
    private final org.bukkit.potion.PotionEffect bPotionEffect;
    public PotionEffectAdapter(org.bukkit.potion.PotionEffect bPotionEffect) {
        this.bPotionEffect = bPotionEffect;
    }

    /**
     * Returns the duration of this Potion effect in seconds.
     * The Bukkit implementation returns the duration
     * as an amount of ticks, which is converted here.
     */
    @Override
    public double getDurationInSeconds() {
        // Bukkit counts duration in ticks, and TypeTool converts ticks to seconds.
        return TypeTool.ticksToSeconds(bPotionEffect.getDuration());
    }
    /**
     * Potions can be leveled. The value of the level gives
     * extra information about the potency of the effect and the potion.
     */
    @Override
    public int getAmplification() {
        // Bukkit amplifiers start at 0, which is the first level.
        return bPotionEffect.getAmplifier();
    }
    /**
     * Returns the Bukkit-specific name of the effect, i.e. the effect type.
     */
    @Override
    public String getName() {
        return bPotionEffect.getType().getName();
    }
    /**
     * Returns null when the name matches no Bukkit effect type. Duration is converted back to
     * ticks, and the amplification is copied unchanged.
     */
    public static org.bukkit.potion.PotionEffect hxPotionEffectToPotionEffect(PotionEffect hxPotionEffect, boolean effectWasPresent) {
        PotionEffectType type = TypeTool.getPotionEffectType(hxPotionEffect.getName());
        if (type == null)
            return null;
        // effectWasPresent marks the effect as ambient; particles and icon are always shown.
        return new org.bukkit.potion.PotionEffect(type, TypeTool.secondsToTicks(hxPotionEffect.getDurationInSeconds()), hxPotionEffect.getAmplification(), effectWasPresent, true, true);
    }
}
