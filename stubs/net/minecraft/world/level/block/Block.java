// Stand-in for Minecraft's Block: a named block with one state.
package net.minecraft.world.level.block;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class Block {
    private final String name;
    private final BlockState defaultState;

    public Block(String name, float hardness, boolean requiresCorrectToolForDrops) {
        this.name = name;
        this.defaultState = new BlockState(this, hardness, requiresCorrectToolForDrops);
    }

    public BlockState defaultBlockState() {
        return defaultState;
    }

    /** One item of the block; none for air. */
    public static List<ItemStack> getDrops(BlockState state, Level level, BlockPos pos, BlockEntity blockEntity,
                                           Entity entity, ItemStack tool) {
        // Always the block itself, ignoring the tool; the game's loot table gives raw iron for
        // iron ore.
        return state.isAir() ? List.of() : List.of(new ItemStack(state.getBlock().name, 1));
    }
}
