package nl.ixvitec.haxeminecraftapiconversion.adapter.scale;

import nl.ixvitec.haxeminecraftapiconversion.adapter.haxe.InterfaceImplementable;
import nl.ixvitec.minecraft_api.Scale;

import org.bukkit.block.Block;

public class BlockConditionAdapter extends InterfaceImplementable implements Scale {

    private final Block bBlock;

    public BlockConditionAdapter(Block bBlock){
        this.bBlock = bBlock;
    }

    // Assume the block has not broken.
    @Override
    public double getCurrent() {
        // Current stays 1 whatever the hardness, so multiplier() is always 1.
        return 1;
    }

    // Hardness is a substitute for the actual tool-based calculation with the proper tool
    @Override
    public double getMax() {
        return bBlock.getType().getHardness();
    }

    @Override
    public double multiplier() {
        return 1;
    }

    @Override
    public double max() {
        return getMax();
    }
}
