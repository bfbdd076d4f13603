// Stand-in for the Bukkit API (no registry here serves it): only the members this project calls.
package org.bukkit;

/** Block and item types, with the properties this project reads. */
public enum Material {
    /**
     * Only these 22 materials exist in this stub, so matchMaterial and values() know no others,
     * while Bukkit has every block and item type.
     */
    AIR(true, false, false, 0f, 0f, 0),
    STONE(true, true, false, 1.5f, 6f, 0),
    COBBLESTONE(true, true, false, 2f, 6f, 0),
    DIRT(true, true, false, 0.5f, 0.5f, 0),
    GRASS_BLOCK(true, true, false, 0.6f, 0.6f, 0),
    SAND(true, true, false, 0.5f, 0.5f, 0),
    OAK_LOG(true, true, true, 2f, 2f, 0),
    OAK_LEAVES(true, true, true, 0.2f, 0.2f, 0),
    OAK_PLANKS(true, true, true, 2f, 3f, 0),
    OAK_STAIRS(true, true, true, 2f, 3f, 0),
    CHEST(true, true, false, 2.5f, 2.5f, 0),
    FURNACE(true, true, false, 3.5f, 3.5f, 0),
    CRAFTING_TABLE(true, true, true, 2.5f, 2.5f, 0),
    FIRE(true, false, false, 0f, 0f, 0),
    STICK(false, false, false, 0f, 0f, 0),
    DIAMOND(false, false, false, 0f, 0f, 0),
    IRON_INGOT(false, false, false, 0f, 0f, 0),
    APPLE(false, false, false, 0f, 0f, 0),
    WOODEN_PICKAXE(false, false, false, 0f, 0f, 59),
    DIAMOND_PICKAXE(false, false, false, 0f, 0f, 1561),
    DIAMOND_SWORD(false, false, false, 0f, 0f, 1561),
    DIAMOND_HELMET(false, false, false, 0f, 0f, 363);

    private final boolean block;
    private final boolean solid;
    private final boolean burnable;
    private final float hardness;
    private final float blastResistance;
    private final short maxDurability;

    Material(boolean block, boolean solid, boolean burnable, float hardness, float blastResistance, int maxDurability) {
        this.block = block;
        this.solid = solid;
        this.burnable = burnable;
        this.hardness = hardness;
        this.blastResistance = blastResistance;
        this.maxDurability = (short) maxDurability;
    }

    /** The material of that name, ignoring case and a "minecraft:" prefix, or null. */
    public static Material matchMaterial(String name) {
        // Unlike Bukkit, which turns each run of whitespace into one underscore and drops other
        // non-word characters, this replaces only single spaces and keeps other characters, so
        // "oak  log" finds nothing.
        String key = name.toUpperCase().replaceFirst("^MINECRAFT:", "").replace(' ', '_');
        for (Material material : values()) {
            if (material.name().equals(key)) {
                return material;
            }
        }
        return null;
    }

    public boolean isBlock() {
        return block;
    }

    public boolean isSolid() {
        return solid;
    }

    public boolean isBurnable() {
        return burnable;
    }

    public float getHardness() {
        return hardness;
    }

    public float getBlastResistance() {
        return blastResistance;
    }

    public short getMaxDurability() {
        return maxDurability;
    }
}
