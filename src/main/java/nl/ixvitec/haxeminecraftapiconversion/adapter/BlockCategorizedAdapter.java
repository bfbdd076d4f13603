package nl.ixvitec.haxeminecraftapiconversion.adapter;

import nl.ixvitec.haxeminecraftapiconversion.adapter.haxe.InterfaceImplementable;
import nl.ixvitec.minecraft_api.Categorized;

import org.bukkit.block.Block;

/**
 * Categorized adapter for Blocks of Bukkit: a block belongs to the categories of its current material.
 */
public class BlockCategorizedAdapter extends InterfaceImplementable implements Categorized {
    private final Block bBlock;

    public BlockCategorizedAdapter(Block bBlock) {
        this.bBlock = bBlock;
    }

    @Override
    public boolean isA(String category) {
        return new MaterialCategorizedAdapter(bBlock.getType()).isA(category);
    }
}
