// Stand-in for the Bukkit API (no registry here serves it): only the members this project calls.
package org.bukkit.inventory.meta;

/** Meta of an item that wears: its damage counts up from 0. */
public interface Damageable extends ItemMeta {
    int getDamage();

    void setDamage(int damage);
}
