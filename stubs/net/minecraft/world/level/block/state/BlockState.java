// Stand-in for Minecraft's BlockState.
package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

public class BlockState {
    private final Block block;
    private final float hardness;
    private final boolean requiresCorrectToolForDrops;

    public BlockState(Block block, float hardness, boolean requiresCorrectToolForDrops) {
        this.block = block;
        this.hardness = hardness;
        this.requiresCorrectToolForDrops = requiresCorrectToolForDrops;
    }

    public Block getBlock() {
        return block;
    }

    public boolean isAir() {
        // Only Blocks.AIR counts; the game's isAir also counts cave air and void air.
        return block == Blocks.AIR;
    }

    /** Negative for unbreakable blocks. */
    public float getDestroySpeed(Level level, BlockPos pos) {
        return hardness;
    }

    public boolean requiresCorrectToolForDrops() {
        return requiresCorrectToolForDrops;
    }
}
