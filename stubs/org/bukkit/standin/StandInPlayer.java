// Stand-in for a Bukkit server (the host program, not rebuilt): a plain in-memory server that lets the loader run.
package org.bukkit.standin;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;

/** A player: what it reads and sees is kept, so it can be looked at. */
public class StandInPlayer extends StandInLivingEntity implements Player {
    private final String name;
    /**
     * 36 slots as a plain inventory; a Bukkit player's inventory is a PlayerInventory of 41 slots,
     * with armour and off hand.
     */
    private final Inventory inventory = new StandInInventory(36, this);
    private final List<String> messages = new CopyOnWriteArrayList<>();
    private final List<String> titles = new CopyOnWriteArrayList<>();
    private volatile GameMode gameMode = GameMode.SURVIVAL;
    private volatile boolean op;
    private volatile int level;
    private volatile float exp;
    private volatile InventoryView openInventory;
    private volatile String kickMessage;

    StandInPlayer(StandInWorld world, Location location, String name) {
        super(world, location, EntityType.PLAYER);
        this.name = name;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void sendMessage(String message) {
        messages.add(message);
    }

    /** The messages the player read, in order. */
    public List<String> getMessages() {
        return new ArrayList<>(messages);
    }

    /** The titles shown to the player, each as "title|subtitle". */
    public List<String> getTitles() {
        return new ArrayList<>(titles);
    }

    @Override
    public void sendTitle(String title, String subtitle, int fadeIn, int stay, int fadeOut) {
        titles.add(title + "|" + subtitle);
    }

    @Override
    public Inventory getInventory() {
        return inventory;
    }

    @Override
    public InventoryView openInventory(Inventory inventory) {
        openInventory = () -> inventory;
        return openInventory;
    }

    /**
     * Null until openInventory is called; on a Bukkit server a player always has an open view, its
     * own crafting view.
     */
    public InventoryView getOpenInventory() {
        return openInventory;
    }

    @Override
    public GameMode getGameMode() {
        return gameMode;
    }

    @Override
    public void setGameMode(GameMode mode) {
        gameMode = mode;
    }

    @Override
    public boolean isOp() {
        return op;
    }

    @Override
    public void setOp(boolean op) {
        this.op = op;
    }

    @Override
    public int getLevel() {
        return level;
    }

    @Override
    public void setLevel(int level) {
        this.level = level;
    }

    @Override
    public float getExp() {
        return exp;
    }

    @Override
    public void setExp(float exp) {
        this.exp = exp;
    }

    /** The player leaves the server. */
    @Override
    public void kickPlayer(String message) {
        kickMessage = message;
        remove();
    }

    public String getKickMessage() {
        return kickMessage;
    }
}
