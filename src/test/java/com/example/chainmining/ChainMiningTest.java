/*
 * Exercises the mod through the game classes as the game would: ModLoader loads it once for the
 * whole class, and each test gets a fresh level, player and pickaxe. Tests press keys through the
 * shared Minecraft singleton and break blocks through ServerPlayer.breakBlock. The mode, vein-key
 * and collect state live in the player's persistent data, which the helpers read to drive the mode
 * and collect keys to a wanted state. The class also registers its own static listener, which
 * cancels the break at the position held in claimed. After each test the vein key is released,
 * claimed is cleared and the config file is deleted and reloaded, because the mod, its key
 * mappings and its config outlive each test instance.
 */
package com.example.chainmining;

import static org.junit.jupiter.api.Assertions.*;

import com.example.chainmining.config.ChainMiningConfig;
import com.example.chainmining.mining.MiningMode;
import com.example.chainmining.network.NetworkHandler;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.listener.SubscribeEvent;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.config.ModConfig;
import org.junit.jupiter.api.*;

/** Drives ChainMining, loaded once, as the game does: keys, channel, breaks, config. */
public class ChainMiningTest {
    /**
     * The key codes the three mappings are registered with, as loadingRegistersConfigAndKeys
     * checks.
     */
    private static final int V = 86, M = 77, I = 73;
    /**
     * One singleton for every test; enterWorld points its player at each test's fresh player.
     */
    private static final Minecraft MC = Minecraft.getInstance();
    /**
     * writeConfig writes this file. The cleanup deletes it and reloads, so no test sees the
     * settings of a previous one.
     */
    private static final Path CONFIG = Path.of("config", "chainmining-common.toml");
    private static final BlockPos ORIGIN = new BlockPos(0, 0, 0);
    /**
     * Static because refuseClaimedBreak is a static listener. It is non-null only inside
     * aBlockWhoseBreakAnotherModRefusesStays.
     */
    private static BlockPos claimed;

    /**
     * JUnit's default per-method lifecycle builds a new instance for each test, so these start
     * empty and undamaged; only the mod, MC and claimed carry over.
     */
    private final ServerLevel level = new ServerLevel();
    private final ServerPlayer player = new ServerPlayer(level, "Steve");
    private final ItemStack pickaxe = new ItemStack("iron_pickaxe", 250, Blocks.STONE, Blocks.IRON_ORE);

    @BeforeAll
    static void loadMod() throws Exception {
        // Registering the class adds refuseClaimedBreak to the same bus that breakBlock posts its
        // BreakEvent to.
        ModLoader.load(ChainMining.class);
        MinecraftForge.EVENT_BUS.register(ChainMiningTest.class);
    }

    @SubscribeEvent
    public static void refuseClaimedBreak(BlockEvent.BreakEvent event) {
        // equals(null) is false, so nothing is cancelled while claimed is null.
        if (event.getPos().equals(claimed)) event.setCanceled(true);
    }

    @BeforeEach
    void enterWorld() {
        // The key handlers need MC.player set, and the break handlers read the main-hand item.
        player.setItemInHand(pickaxe);
        MC.player = player;
    }

    @AfterEach
    void releaseVeinKeyAndDropConfig() throws IOException {
        // The KeyMapping's down state lives in the shared MC, so a vein key left held would carry
        // into the next test.
        MC.keyPress(V, false);
        claimed = null;
        Files.deleteIfExists(CONFIG);
        // Reloading after the delete drops any values a test wrote.
        ModLoadingContext.get().reloadConfigs();
    }

    @Test
    void loadingRegistersConfigAndKeys() {
        assertSame(ChainMiningConfig.SPEC, ModLoadingContext.get().getConfigs().get(ModConfig.Type.COMMON));
        // The order here is the order of registration: vein mine, mode switch, inventory collect.
        assertEquals(List.of("key.chainmining.veinmine 86", "key.chainmining.modeswitch 77",
            "key.chainmining.inventorycollect 73"), MC.keyMappings.stream().map(k -> k.getName() + " " + k.getKeyCode()).toList());
    }

    @Test
    void modeKeyMovesToTheNextModeAndClusterWrapsTo3x3x3() {
        // From staircase up, one press gives cluster, and the next wraps round to 3x3x3, each
        // press showing the new mode on the action bar.
        select(MiningMode.MODE_STAIRCASE_UP);
        tap(M);
        assertEquals("MODE_CLUSTER", mode());
        assertEquals("Mining mode: Connected Cluster", player.getActionBarText());
        tap(M);
        assertEquals("MODE_3X3", mode());
        assertEquals("Mining mode: 3x3x3", player.getActionBarText());
    }

    @Test
    void veinKeyStoresItsHeldStateOnlyForAPlayerInAWorld() {
        MC.keyPress(V, true);
        // The press is stored in the player's persistent data under veinMiningKeyPressed.
        assertEquals(Optional.of(true), data().getBoolean("veinMiningKeyPressed"));
        MC.keyPress(V, false);
        // With no player in the world, the press stores nothing, so the false from the release
        // just before remains.
        MC.player = null;
        MC.keyPress(V, true);
        assertEquals(Optional.of(false), data().getBoolean("veinMiningKeyPressed"));
    }

    @Test
    void inventoryKeyTogglesCollecting() {
        tap(I);
        // The starting state isn't fixed here, so the test reads it rather than assume it.
        boolean first = data().getBoolean("inventoryCollectEnabled").orElseThrow();
        tap(I);
        assertEquals(Optional.of(!first), data().getBoolean("inventoryCollectEnabled"));
        // The message names the state after the second press: if the first press left it enabled,
        // the second disables it.
        assertEquals("Collecting drops into inventory: " + (first ? "disabled" : "enabled"), player.getActionBarText());
    }

    @Test
    void areaModeTakesTheSameBlockAmongThe27Around() {
        // A 5x5x5 stone cube, 125 blocks, with four replaced by ore, so 121 stone remain.
        fill(Blocks.STONE, -2, 2);
        place(Blocks.IRON_ORE, ORIGIN, new BlockPos(1, 1, 1), new BlockPos(-1, 0, 1), new BlockPos(2, 0, 0));
        veinBreak(MiningMode.MODE_3X3, ORIGIN);
        assertSame(Blocks.IRON_ORE, level.getBlockState(new BlockPos(2, 0, 0)).getBlock());
        // The 3x3x3 area covers -1 to 1 on each axis: the ores at the origin, (1,1,1) and (-1,0,1)
        // go, and (2,0,0) lies outside. All 121 stone stay, so only the broken block's kind is
        // taken, at one damage point per block, 3 in all.
        assertEquals(1, count(Blocks.IRON_ORE, -2, 2));
        assertEquals(121, count(Blocks.STONE, -2, 2));
        assertEquals(3, pickaxe.getDamageValue());
    }

    @Test
    void aBlockWhoseBreakAnotherModRefusesStays() {
        // The listener cancels only the break at (0,1,0); the ore at the origin is still taken.
        claimed = new BlockPos(0, 1, 0);
        place(Blocks.IRON_ORE, ORIGIN, claimed);
        veinBreak(MiningMode.MODE_3X3, ORIGIN);
        assertTrue(level.isEmptyBlock(ORIGIN));
        assertSame(Blocks.IRON_ORE, level.getBlockState(claimed).getBlock());
    }

    @Test
    void creativeModeTakesTheBlocksWithoutDropsOrToolDamage() {
        // In creative mode hurtAndBreak returns without damage, and no ItemEntity is added to the
        // level.
        player.setCreative(true);
        place(Blocks.IRON_ORE, ORIGIN, new BlockPos(0, 1, 0));
        veinBreak(MiningMode.MODE_3X3, ORIGIN);
        assertEquals(0, count(Blocks.IRON_ORE, 0, 1));
        assertEquals(List.of(), level.getEntities());
        assertEquals(0, pickaxe.getDamageValue());
    }

    @Test
    void staircaseModesFollowTheFacingDirection16Steps3High() {
        // A 35^3 stone cube, so both 16-step stairs, up to y = 17, stay inside it.
        fill(Blocks.STONE, -17, 17);
        veinBreak(MiningMode.MODE_STAIRCASE_DOWN, ORIGIN);
        // The direction is read at each break: the first stair follows the default NORTH and runs
        // toward -z; the second runs east.
        player.setDirection(Direction.EAST);
        veinBreak(MiningMode.MODE_STAIRCASE_UP, new BlockPos(1, 0, 0));
        for (int step = 0; step < 16; step++) {
            for (int h = 0; h < 3; h++) {
                assertTrue(level.isEmptyBlock(new BlockPos(0, -step + h, -step)));
                assertTrue(level.isEmptyBlock(new BlockPos(1 + step, step + h, 0)));
            }
        }
        // Each stair takes 16 steps of 3 blocks, 48, and the two sets don't overlap (x = 0 against
        // x ≥ 1), so 96 in all.
        assertEquals(35 * 35 * 35 - 96, count(Blocks.STONE, -17, 17));
    }

    @Test
    void clusterModeTakesTheConnectedVeinUpToTheLimit() {
        BlockPos start = new BlockPos(10, 10, 10);
        // Three ores touch face to face; (11,12,12) meets (10,11,11) only at a corner, which
        // matches the one ore left.
        place(Blocks.IRON_ORE, start, new BlockPos(10, 11, 10), new BlockPos(10, 11, 11), new BlockPos(11, 12, 12));
        veinBreak(MiningMode.MODE_CLUSTER, start);
        assertEquals(1, count(Blocks.IRON_ORE, 10, 12));
        fill(Blocks.IRON_ORE, 0, 4);
        player.breakBlock(ORIGIN);
        assertEquals(125 - 64, count(Blocks.IRON_ORE, 0, 4));
    }

    @Test
    void dropsFallAtBlockCentresOrGoIntoTheInventoryThenAtTheFeet() {
        // The first break happens with collecting off, so its two ores fall at block centres
        // (0.5,0.5,0.5) and (0.5,1.5,0.5).
        place(Blocks.IRON_ORE, ORIGIN, new BlockPos(0, 1, 0), new BlockPos(9, 0, 0), new BlockPos(9, 1, 0));
        collect(false);
        veinBreak(MiningMode.MODE_3X3, ORIGIN);
        player.setPos(5, 6, 7);
        // Slot 0 holds 63 iron ore and slots 1 to 35 are full of dirt, leaving room for exactly
        // one more iron ore.
        player.getInventory().add(new ItemStack("iron_ore", 63));
        for (int slot = 1; slot < 36; slot++) player.getInventory().add(new ItemStack("dirt", 64));
        collect(true);
        player.breakBlock(new BlockPos(9, 1, 0));
        // The 3x3x3 area around (9,1,0) also takes (9,0,0). One drop tops slot 0 up to 64, and the
        // other, with no room left, falls at the player's feet, (5.0,6.0,7.0).
        assertEquals(64, player.getInventory().countItem("iron_ore"));
        assertEquals(List.of("0.5 0.5 0.5", "0.5 1.5 0.5", "5.0 6.0 7.0"), level.getEntities().stream()
            .map(item -> item.getX() + " " + item.getY() + " " + item.getZ()).sorted().toList());
    }

    @Test
    void configFileValuesTakeEffectAndOutOfRangeKeepsTheDefault() throws IOException {
        // 1000 is outside the allowed range, so maxBlocksPerOperation keeps 64. A hardness limit
        // of 2.0 is below iron ore's 3.0.
        writeConfig("maxBlockHardness = 2.0\nmaxBlocksPerOperation = 1000\n");
        assertEquals(64, ChainMiningConfig.MAX_BLOCKS_PER_OPERATION.get());
        place(Blocks.IRON_ORE, ORIGIN, new BlockPos(0, 1, 0));
        veinBreak(MiningMode.MODE_CLUSTER, ORIGIN);
        assertTrue(level.isEmptyBlock(ORIGIN));
        // The player's own break still takes the origin; only the extra ore at (0,1,0), harder
        // than the limit, stays.
        assertEquals(1, count(Blocks.IRON_ORE, 0, 1));
    }

    @Test
    void noVeinMiningWhileCrouchingOrWithoutTheKey() {
        place(Blocks.IRON_ORE, ORIGIN, new BlockPos(0, 1, 0), new BlockPos(0, 2, 0));
        // The first break has no vein key and the second is crouching, so each takes only its own
        // block and (0,2,0) is left.
        select(MiningMode.MODE_3X3);
        player.breakBlock(ORIGIN);
        MC.keyPress(V, true);
        player.setShiftKeyDown(true);
        player.breakBlock(new BlockPos(0, 1, 0));
        assertEquals(1, count(Blocks.IRON_ORE, 0, 2));
    }

    @Test
    void wrongToolTakesNothingMoreUnlessTheConfigAllowsItAndDamageCanBeOff() throws IOException {
        // Max damage 59, and the correct tool only for stone, so it is the wrong tool for iron
        // ore.
        ItemStack woodenPickaxe = new ItemStack("wooden_pickaxe", 59, Blocks.STONE);
        player.setItemInHand(woodenPickaxe);
        place(Blocks.IRON_ORE, ORIGIN, new BlockPos(0, 1, 0));
        veinBreak(MiningMode.MODE_3X3, ORIGIN);
        assertEquals(1, count(Blocks.IRON_ORE, 0, 1));
        // With the tool check off, the next break takes (0,1,0) as well; the final damage of 1
        // shows the extra blocks cost the tool nothing.
        writeConfig("requireCorrectTool = false\ndamageToolPerBlock = false\n");
        place(Blocks.IRON_ORE, ORIGIN);
        player.breakBlock(ORIGIN);
        assertEquals(0, count(Blocks.IRON_ORE, 0, 1));
        assertEquals(1, woodenPickaxe.getDamageValue());
    }

    @Test
    void durabilityLimitsTheBlocksAndTheToolStopsAtMaxDamage() {
        // 247 of 250 leaves 3 points of durability against 27 ores in the cube.
        pickaxe.setDamageValue(247);
        fill(Blocks.IRON_ORE, 0, 2);
        collect(true);
        veinBreak(MiningMode.MODE_CLUSTER, ORIGIN);
        // Only 3 blocks are taken, all into the inventory, and the damage stops at its maximum.
        assertEquals(3, player.getInventory().countItem("iron_ore"));
        assertEquals(250, pickaxe.getDamageValue());
    }

    @Test
    void channelRefusesAPeerOfAnotherProtocolVersionButNotOneWithoutTheChannel() {
        // accepts is given the peer's side and protocol version: 1 is accepted, null, a peer
        // without the channel, is accepted on either side, and 2 is refused.
        assertTrue(NetworkHandler.INSTANCE.accepts(Dist.CLIENT, 1));
        assertTrue(NetworkHandler.INSTANCE.accepts(Dist.CLIENT, null) && NetworkHandler.INSTANCE.accepts(Dist.DEDICATED_SERVER, null));
        assertFalse(NetworkHandler.INSTANCE.accepts(Dist.DEDICATED_SERVER, 2));
    }

    private CompoundTag data() {
        return player.getPersistentData();
    }

    private String mode() {
        // An absent mode gives "", which matches no MiningMode name, so select keeps pressing.
        return data().getString("currentMiningMode").orElse("");
    }

    private void tap(int key) {
        MC.keyPress(key, true);
        MC.keyPress(key, false);
    }

    private void select(MiningMode mode) {
        // At most four presses, one per mode in the cycle, stopping as soon as the stored mode
        // matches.
        for (int press = 0; press < 4 && !mode.name().equals(mode()); press++) tap(M);
    }

    private void collect(boolean enabled) {
        // An absent flag counts as false, and at most two presses bring it to the wanted value.
        for (int press = 0; press < 2 && data().getBoolean("inventoryCollectEnabled").orElse(false) != enabled; press++) {
            tap(I);
        }
    }

    /**
     * Leaves the vein key held; the cleanup releases it, and later breaks in the same test still
     * vein-mine.
     */
    private void veinBreak(MiningMode mode, BlockPos pos) {
        select(mode);
        MC.keyPress(V, true);
        player.breakBlock(pos);
    }

    private void writeConfig(String settings) throws IOException {
        Files.createDirectories(CONFIG.getParent());
        // The settings go under this section, which is where the tests that write them expect the
        // mod to read them.
        Files.writeString(CONFIG, "[\"Chain Mining Settings\"]\n" + settings);
        ModLoadingContext.get().reloadConfigs();
    }

    private void place(Block block, BlockPos... positions) {
        for (BlockPos pos : positions) level.setBlockAndUpdate(pos, block.defaultBlockState());
    }

    private void fill(Block block, int from, int to) {
        place(block, cube(from, to).toArray(BlockPos[]::new));
    }

    private long count(Block block, int from, int to) {
        return cube(from, to).stream().filter(pos -> level.getBlockState(pos).getBlock() == block).count();
    }

    /**
     * Bounds are inclusive, so there are (to - from + 1)^3 positions, for example 125 for 0 to 4;
     * from > to gives an empty list.
     */
    private static List<BlockPos> cube(int from, int to) {
        List<BlockPos> cube = new ArrayList<>();
        for (int x = from; x <= to; x++)
            for (int y = from; y <= to; y++)
                for (int z = from; z <= to; z++) cube.add(new BlockPos(x, y, z));
        return cube;
    }
}
