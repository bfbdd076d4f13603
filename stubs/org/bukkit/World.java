// Stand-in for the Bukkit API (no registry here serves it): only the members this project calls.
package org.bukkit;

import java.util.Collection;
import java.util.List;
import java.util.UUID;

import org.bukkit.block.Biome;
import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Item;
import org.bukkit.entity.LightningStrike;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

/**
 * Only some of Bukkit's World methods are declared in this stub; the real interface has many more,
 * so code compiles only against these.
 */
public interface World {
    String getName();

    UUID getUID();

    Block getBlockAt(Location location);

    Block getHighestBlockAt(int x, int z);

    int getHighestBlockYAt(int x, int z);

    int getMaxHeight();

    int getMinHeight();

    List<Player> getPlayers();

    List<Entity> getEntities();

    List<LivingEntity> getLivingEntities();

    Collection<Entity> getEntitiesByClasses(Class<?>... classes);

    Collection<Entity> getNearbyEntities(Location location, double x, double y, double z);

    long getFullTime();

    void setFullTime(long time);

    double getHumidity(int x, int y, int z);

    double getTemperature(int x, int y, int z);

    Biome getBiome(int x, int y, int z);

    boolean isClearWeather();

    boolean isThundering();

    Difficulty getDifficulty();

    boolean isHardcore();

    boolean createExplosion(double x, double y, double z, float power, boolean setFire, boolean breakBlocks);

    LightningStrike strikeLightning(Location location);

    boolean generateTree(Location location, TreeType type);

    <T extends Entity> T spawn(Location location, Class<T> clazz);

    Entity spawnEntity(Location location, EntityType type);

    Item dropItem(Location location, ItemStack item);

    Item dropItemNaturally(Location location, ItemStack item);

    void playSound(Location location, Sound sound, float volume, float pitch);

    void playSound(Location location, String sound, float volume, float pitch);
}
