// Stand-in for the Bukkit API (no registry here serves it): only the members this project calls.
package org.bukkit.enchantments;

import org.bukkit.NamespacedKey;

/** The enchantments, each known by its key. */
public final class Enchantment {
    public static final Enchantment SHARPNESS = new Enchantment("sharpness");
    public static final Enchantment EFFICIENCY = new Enchantment("efficiency");
    public static final Enchantment UNBREAKING = new Enchantment("unbreaking");
    public static final Enchantment FORTUNE = new Enchantment("fortune");
    private static final Enchantment[] VALUES = {SHARPNESS, EFFICIENCY, UNBREAKING, FORTUNE};

    private final NamespacedKey key;

    private Enchantment(String key) {
        this.key = NamespacedKey.minecraft(key);
    }

    public NamespacedKey getKey() {
        return key;
    }

    public static Enchantment[] values() {
        return VALUES.clone();
    }

    public static Enchantment getByKey(NamespacedKey key) {
        for (Enchantment enchantment : VALUES) {
            if (enchantment.key.equals(key)) {
                return enchantment;
            }
        }
        return null;
    }
}
