// Stand-in for Minecraft's ServerPlayer: the player as the server sees it, and its breaking of blocks.
package net.minecraft.server.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.level.BlockEvent;

public class ServerPlayer extends Player {
    private final ServerLevel level;

    public ServerPlayer(ServerLevel level, String name) {
        super(name);
        this.level = level;
    }

    /** Posts BlockEvent.BreakEvent; unless cancelled, the tool takes damage and the block, if still there, breaks. */
    public void breakBlock(BlockPos pos) {
        BlockEvent.BreakEvent event = new BlockEvent.BreakEvent(level, pos, level.getBlockState(pos), this);
        MinecraftForge.EVENT_BUS.post(event);
        if (event.isCanceled()) return;
        getMainHandItem().hurtAndBreak(1, this, EquipmentSlot.MAINHAND);
        // Drops fall whatever the tool; in the game, a block that needs the correct tool drops
        // nothing without it.
        level.destroyBlock(pos, true, this);
    }
}
