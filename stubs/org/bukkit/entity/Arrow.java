// Stand-in for the Bukkit API (no registry here serves it): only the members this project calls.
package org.bukkit.entity;

import java.util.List;

import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public interface Arrow extends Entity {
    boolean addCustomEffect(PotionEffect effect, boolean overwrite);

    boolean removeCustomEffect(PotionEffectType type);

    boolean hasCustomEffect(PotionEffectType type);

    List<PotionEffect> getCustomEffects();
}
