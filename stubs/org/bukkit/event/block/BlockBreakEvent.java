// Stand-in for the Bukkit API (no registry here serves it): only the members this project calls.
package org.bukkit.event.block;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;

/** A player breaking a block; cancelled, the block stays. */
public class BlockBreakEvent extends BlockEvent implements Cancellable {
    private final Player player;
    private int expToDrop;
    private boolean dropItems = true;
    private boolean cancelled;

    public BlockBreakEvent(Block block, Player player) {
        super(block);
        this.player = player;
    }

    public Player getPlayer() {
        return player;
    }

    public int getExpToDrop() {
        return expToDrop;
    }

    public boolean isDropItems() {
        return dropItems;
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
