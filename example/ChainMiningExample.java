// The start, through the stand-in in stubs/: loads ChainMining, vein-mines an iron ore vein with an iron pickaxe,
// and prints what the world holds afterwards.

import com.example.chainmining.ChainMining;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.fml.ModLoader;

/**
 * Runs one vein-mining break from start to finish. It loads the mod, builds a 7x7x7 stone cube
 * around the origin and seeds it with eight iron ore blocks. It then drives the client's key
 * mappings the way a player would, breaks one ore and prints what is left. The world, the player
 * and the Minecraft singleton are shared state. The player must be set on Minecraft before any key
 * press, because the mod's key handlers store nothing while it is null. The vein key must stay
 * held while breakBlock runs, because the break handler reads the held state then.
 */
public class ChainMiningExample {
    /**
     * The codes the mod's vein-mine, mode-switch and inventory-collect mappings are bound to.
     * keyPress matches mappings by code, so a code with no mapping only posts the input event.
     */
    private static final int V = 86, M = 77, I = 73;

    public static void main(String[] args) throws Exception {
        // This must come first: loading registers the config, the key mappings and the handlers
        // that every later key press and break relies on.
        ModLoader.load(ChainMining.class);

        ServerLevel level = new ServerLevel();
        // Fills x, y and z from -3 to 3, 7^3 = 343 blocks, so every neighbour of the vein is stone
        // rather than air.
        for (int x = -3; x <= 3; x++)
            for (int y = -3; y <= 3; y++)
                for (int z = -3; z <= 3; z++)
                    level.setBlockAndUpdate(new BlockPos(x, y, z), Blocks.STONE.defaultBlockState());
        // The first six touch face to face, starting at the origin. (0,-2,-1) meets (0,-1,0) only
        // along an edge, and (-3,3,3) is far from all of them, so the count at the end shows how
        // far the mining spread.
        BlockPos[] vein = {new BlockPos(0, 0, 0), new BlockPos(1, 0, 0), new BlockPos(1, 1, 0), new BlockPos(2, 1, 0),
            new BlockPos(2, 1, 1), new BlockPos(0, -1, 0), new BlockPos(0, -2, -1), new BlockPos(-3, 3, 3)};
        for (BlockPos pos : vein) level.setBlockAndUpdate(pos, Blocks.IRON_ORE.defaultBlockState());

        ServerPlayer player = new ServerPlayer(level, "Steve");
        player.setPos(0.5, 4, 0.5);
        // Max damage 250, and the correct tool for both stone and iron ore, so breaking either
        // counts as using the right tool.
        ItemStack pickaxe = new ItemStack("iron_pickaxe", 250, Blocks.STONE, Blocks.IRON_ORE);
        player.setItemInHand(pickaxe);
        Minecraft minecraft = Minecraft.getInstance();
        // The key handlers act on Minecraft.player; while it is null, a press changes no stored
        // state.
        minecraft.player = player;

        // Three presses of M: 3x3x3, then staircase down, staircase up, connected cluster.
        for (int press = 0; press < 3; press++) tap(minecraft, M);
        // Toggles collecting drops into the inventory; whether this turns it on depends on the
        // state it starts in.
        tap(minecraft, I);
        // Held across the break so the break handler sees the vein key pressed, then released so
        // the held state does not outlast the break.
        minecraft.keyPress(V, true);
        System.out.println("Breaking the iron ore at " + vein[0] + " with the vein key held");
        player.breakBlock(vein[0]);
        minecraft.keyPress(V, false);

        int left = 0;
        // Counts only the listed positions, so stone broken around them does not show here.
        for (BlockPos pos : vein) if (level.getBlockState(pos).getBlock() == Blocks.IRON_ORE) left++;
        System.out.println("Iron ore left: " + left + " of " + vein.length);
        System.out.println("Collected into the inventory: " + player.getInventory().countItem("iron_ore") + " iron_ore");
        // Each break charges the pickaxe through hurtAndBreak, so the damage shows how many points
        // the whole operation took out of 250.
        System.out.println("Pickaxe damage: " + pickaxe.getDamageValue() + " of " + pickaxe.getMaxDamage());
    }

    private static void tap(Minecraft minecraft, int key) {
        minecraft.keyPress(key, true);
        minecraft.keyPress(key, false);
    }
}
