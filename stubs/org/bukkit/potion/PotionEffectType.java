// Stand-in for the Bukkit API (no registry here serves it): only the members this project calls.
package org.bukkit.potion;

/** The kinds of potion effect, each known by its name. */
public final class PotionEffectType {
    public static final PotionEffectType SPEED = new PotionEffectType("SPEED");
    public static final PotionEffectType SLOW = new PotionEffectType("SLOW");
    public static final PotionEffectType REGENERATION = new PotionEffectType("REGENERATION");
    public static final PotionEffectType POISON = new PotionEffectType("POISON");
    public static final PotionEffectType INVISIBILITY = new PotionEffectType("INVISIBILITY");
    private static final PotionEffectType[] VALUES = {SPEED, SLOW, REGENERATION, POISON, INVISIBILITY};

    private final String name;

    private PotionEffectType(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public static PotionEffectType[] values() {
        return VALUES.clone();
    }

    public static PotionEffectType getByName(String name) {
        for (PotionEffectType type : VALUES) {
            if (type.name.equalsIgnoreCase(name)) {
                return type;
            }
        }
        return null;
    }
}
