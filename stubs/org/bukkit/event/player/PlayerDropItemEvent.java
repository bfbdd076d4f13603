// Stand-in for the Bukkit API (no registry here serves it): only the members this project calls.
package org.bukkit.event.player;

import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;

/** A player dropping an item; cancelled, the item goes back. */
public class PlayerDropItemEvent extends PlayerEvent implements Cancellable {
    private final Item drop;
    private boolean cancelled;

    public PlayerDropItemEvent(Player player, Item drop) {
        super(player);
        this.drop = drop;
    }

    public Item getItemDrop() {
        return drop;
    }

    @Override
    public boolean isCancelled() {
        return cancelled;
    }

    @Override
    public void setCancelled(boolean cancel) {
        cancelled = cancel;
    }
}
