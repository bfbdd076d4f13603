// Stand-in for a Bukkit server (the host program, not rebuilt): a plain in-memory server that lets the loader run.
package org.bukkit.standin;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.bukkit.inventory.meta.Damageable;
import org.bukkit.persistence.PersistentDataContainer;

/** An item's display name, lore, damage and persistent data. */
public class StandInItemMeta implements Damageable, Cloneable {
    /**
     * The stub's meta holds only these four things; a Bukkit item meta also carries enchantments,
     * flags and more.
     */
    private String displayName;
    private List<String> lore;
    private int damage;
    private StandInPersistentDataContainer persistentData = new StandInPersistentDataContainer();

    @Override
    public String getDisplayName() {
        return displayName;
    }

    @Override
    public void setDisplayName(String name) {
        displayName = name;
    }

    @Override
    public List<String> getLore() {
        return lore == null ? null : new ArrayList<>(lore);
    }

    @Override
    public void setLore(List<String> lore) {
        this.lore = lore == null ? null : new ArrayList<>(lore);
    }

    @Override
    public int getDamage() {
        return damage;
    }

    @Override
    public void setDamage(int damage) {
        this.damage = damage;
    }

    @Override
    public PersistentDataContainer getPersistentDataContainer() {
        return persistentData;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof StandInItemMeta && Objects.equals(displayName, ((StandInItemMeta) other).displayName)
                && Objects.equals(lore, ((StandInItemMeta) other).lore) && damage == ((StandInItemMeta) other).damage
                && persistentData.equals(((StandInItemMeta) other).persistentData);
    }

    @Override
    public int hashCode() {
        return Objects.hash(displayName, lore, damage, persistentData);
    }

    @Override
    public StandInItemMeta clone() {
        try {
            StandInItemMeta copy = (StandInItemMeta) super.clone();
            copy.persistentData = persistentData.copy();
            return copy;
        } catch (CloneNotSupportedException ex) {
            throw new IllegalStateException(ex);
        }
    }
}
