/*
 * Turns one block break by a player into a multi-block break on the server, and on the client
 * sends the state of three key bindings to the server. On the client, onKeyInput cycles the mining
 * mode, reports each press or release of the vein key, and toggles inventory collection, sending a
 * packet for each change. On the server, onBlockBreak reads the vein flag, mode and collection
 * flag from the player's persistent data, picks a shape collector, trims the set by tool
 * durability and hands it to mineBlocks. mineBlocks posts a fresh break event for each block,
 * guarded by postingBreakEvent so these events do not start chains of their own.
 */
package com.example.chainmining;

import com.example.chainmining.config.ChainMiningConfig;
import com.example.chainmining.mining.MiningMode;
import com.example.chainmining.network.InventoryCollectPacket;
import com.example.chainmining.network.MiningModePacket;
import com.example.chainmining.network.NetworkHandler;
import com.example.chainmining.network.VeinMiningKeyPacket;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import java.util.Set;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.listener.SubscribeEvent;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;

@Mod(ChainMining.MODID)
public class ChainMining {
    public static final String MODID = "chainmining";

    // 模式管理
    private static MiningMode currentMode = MiningMode.MODE_3X3;

    // 按键映射（仅客户端使用）
    private static KeyMapping veinMineKey;

    /**
     * Stays null until registerKeyBindings runs, which is why onKeyInput checks each mapping for
     * null before using it.
     */
    private static KeyMapping modeSwitchKey;

    private static KeyMapping inventoryCollectKey;

    /**
     * Last vein-key state sent to the server, so a packet goes out only when the state changes and
     * not on every key event.
     */
    private static boolean wasVeinMineKeyDown = false;

    /**
     * Client-side toggle; the server decides collection from the player's own persistent data, not
     * from this field.
     */
    private static boolean inventoryCollectEnabled = false;

    // Set while mineBlocks posts a block's break event, so that event starts no chain of its own.
    private static boolean postingBreakEvent = false;

    /**
     * Registering this instance on the Forge bus is what delivers onKeyInput and onBlockBreak; the
     * config must be registered before any ChainMiningConfig value is read.
     */
    public ChainMining() {
        // 注册配置
        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, ChainMiningConfig.SPEC);

        // 注册通用事件
        MinecraftForge.EVENT_BUS.register(this);

        // 初始化网络通信
        NetworkHandler.init();
    }

    private void setup(final FMLCommonSetupEvent event) {
    }

    // 客户端按键事件处理
    @SubscribeEvent
    @OnlyIn(Dist.CLIENT)
    public void onKeyInput(InputEvent.Key event) {
        // 处理模式切换按键
        if (modeSwitchKey != null && modeSwitchKey.consumeClick()) {
            // 切换模式
            currentMode = currentMode.next();

            // 发送模式更新到服务器
            NetworkHandler.sendToServer(new MiningModePacket(currentMode));

            // 在客户端显示消息
            Player player = Minecraft.getInstance().player;
            if (player != null) {
                // Passing true shows the message in the action bar above the hotbar rather than in
                // chat.
                player.displayClientMessage(Component.translatable("message.chainmining.mode_switch",
                    currentMode.getDisplayName()), true);
            }
        }

        // 处理矿脉挖掘按键
        if (veinMineKey != null) {
            // isDown reports whether the key is held, unlike consumeClick. For example, pressing
            // sends true once, and releasing sends false once; key events while the key stays held
            // send nothing.
            boolean isKeyDown = veinMineKey.isDown();
            if (isKeyDown != wasVeinMineKeyDown) {
                wasVeinMineKeyDown = isKeyDown;
                NetworkHandler.sendToServer(new VeinMiningKeyPacket(isKeyDown));
            }
        }

        // 处理库存收集切换按键
        if (inventoryCollectKey != null && inventoryCollectKey.consumeClick()) {
            // 切换库存收集状态
            inventoryCollectEnabled = !inventoryCollectEnabled;

            // 发送库存收集状态更新到服务器
            NetworkHandler.sendToServer(new InventoryCollectPacket(inventoryCollectEnabled));

            // 在客户端显示消息
            Player player = Minecraft.getInstance().player;
            if (player != null) {
                // The suffix builds the key, for example
                // message.chainmining.inventory_collect_enabled when collection has just been
                // turned on.
                player.displayClientMessage(Component.translatable("message.chainmining.inventory_collect_" +
                    (inventoryCollectEnabled ? "enabled" : "disabled")), true);
            }
        }
    }

    // 在服务器端处理破坏方块事件
    @SubscribeEvent
    public void onBlockBreak(BlockEvent.BreakEvent event) {
        Player player = event.getPlayer();
        // The event gives a LevelAccessor; only a full Level offers the getDrops, destroyBlock and
        // entity calls that mineBlocks needs.
        if (event.getLevel() instanceof Level) {
            Level level = (Level) event.getLevel();
            BlockPos pos = event.getPos();
            BlockState originalState = level.getBlockState(pos);
            Block targetBlock = originalState.getBlock();
            ItemStack tool = player.getMainHandItem();

            // 检查玩家的持久化NBT数据中的矿脉挖掘状态
            CompoundTag playerData = player.getPersistentData();
            // An absent key or a value that cannot be read as a boolean counts as inactive.
            boolean isVeinMiningActive = playerData.contains("veinMiningKeyPressed") && playerData.getBoolean("veinMiningKeyPressed").orElse(false);

            // 仅当激活、非潜行并获取模式时进行矿脉挖掘
            if (isVeinMiningActive && !player.isCrouching() && !postingBreakEvent) {
                // 获取当前模式（应从服务器端NBT获取）
                String modeFromNBT = playerData.contains("currentMiningMode") ?
                    playerData.getString("currentMiningMode").orElse("") : "";

                // An absent or empty name falls back to 3x3; a stored name that matches no
                // MiningMode constant makes valueOf throw IllegalArgumentException.
                MiningMode mode = modeFromNBT.isEmpty() ? MiningMode.MODE_3X3 : MiningMode.valueOf(modeFromNBT);

                Set<BlockPos> toMine;

                // Each case returns the positions to break, the origin included when it passes the
                // checks; modes without a collector break only the origin.
                switch (mode) {
                    case MODE_3X3:
                        toMine = getAreaBlocks(level, pos, targetBlock, player, tool);
                        break;
                    case MODE_STAIRCASE_DOWN:
                    case MODE_STAIRCASE_UP:
                        toMine = getStaircaseBlocks(level, pos, targetBlock, player, tool, mode);
                        break;
                    case MODE_CLUSTER:
                        // 仅当方块适合矿脉挖掘时使用矿脉逻辑
                        if (isBlockSuitableForVeinMining(targetBlock)) {
                            // Cluster mode floods outward only when the target's default hardness
                            // lies in the configured range; otherwise only the origin is chosen.
                            toMine = getClusterMineBlocks(level, pos, targetBlock, tool, player);
                        } else {
                            // 对于不适合的方块，只挖掘当前方块
                            toMine = Collections.singleton(pos);
                        }
                        break;
                    default:
                        toMine = Collections.singleton(pos);
                        break;
                }

                // An empty set leaves the event untouched, so the game goes on and breaks the
                // origin block normally.
                if (toMine.isEmpty()) return;

                // 基于工具耐久度对要挖掘的方块数量进行限制
                limitBlocksByDurability(toMine, tool);

                // The event is cancelled only when the origin is already gone; if trimming or a
                // refused break kept it standing, the game breaks it as usual.
                mineBlocks(level, toMine, player, originalState);
                // Once the chain has broken this block, the game does not break it again.
                if (level.isEmptyBlock(pos)) event.setCanceled(true);
            }
        }
    }

    // 检查方块是否适合矿脉挖掘
    private boolean isBlockSuitableForVeinMining(Block block) {
        // 排除基岩
        if (block == Blocks.BEDROCK) return false;

        // 检查方块硬度，决定是否适合矿脉挖掘
        float blockHardness = block.defaultBlockState().getDestroySpeed(null, null);
        // The check uses the block's default state with null level and position, and both bounds
        // are inclusive.
        return blockHardness >= ChainMiningConfig.MIN_BLOCK_HARDNESS.get() &&
               blockHardness <= ChainMiningConfig.MAX_BLOCK_HARDNESS.get();
    }

    // 针对整体矿石挖掘模式
    private Set<BlockPos> getClusterMineBlocks(Level level, BlockPos startPos, Block targetBlock, ItemStack tool, Player player) {
        // Breadth-first flood fill from the origin over blocks of the same type that pass
        // canPlayerBreakBlockWithTool.
        Set<BlockPos> toMine = new HashSet<>();
        Queue<BlockPos> toCheck = new LinkedList<>();
        toCheck.add(startPos);

        // 从配置中获取矿脉大小相关设置
        while (!toCheck.isEmpty() && toMine.size() < ChainMiningConfig.MAX_BLOCKS_PER_OPERATION.get()) {
            BlockPos pos = toCheck.poll();

            // A position can be queued several times before it is reached, because the enqueue
            // check looks only at toMine; this skips the repeats.
            if (toMine.contains(pos)) continue;

            BlockState state = level.getBlockState(pos);
            // Only matching, breakable blocks are added and expanded, so a non-matching position
            // ends its branch of the search.
            if (state.getBlock() == targetBlock && canPlayerBreakBlockWithTool(player, state, tool)) {
                toMine.add(pos);

                // 检查所有相邻位置
                for (Direction dir : Direction.values()) {
                    // Only the six face neighbours are followed, so blocks touching only at an
                    // edge or corner are not joined to the cluster.
                    BlockPos neighbor = pos.relative(dir);
                    if (!toMine.contains(neighbor)) {
                        toCheck.add(neighbor);
                    }
                }
            }
        }

        return toMine;
    }

    // 针对3x3x3模式
    private Set<BlockPos> getAreaBlocks(Level level, BlockPos startPos, Block targetBlock, Player player, ItemStack tool) {
        Set<BlockPos> toMine = new HashSet<>();
        // With radius 1 the loops run from -1 to 1 on each axis, which visits 27 positions, the
        // origin among them.
        int radius = MiningMode.MODE_3X3.getRadius();  // 3x3x3区域为1格半径

        for (int x = -radius; x <= radius; x++) {
            for (int y = -radius; y <= radius; y++) {
                for (int z = -radius; z <= radius; z++) {
                    BlockPos pos = startPos.offset(x, y, z);

                    BlockState state = level.getBlockState(pos);
                    if (state.getBlock() == targetBlock && canPlayerBreakBlockWithTool(player, state, tool)) {
                        toMine.add(pos);
                    }
                }
            }
        }

        return toMine;
    }

    // 阶梯模式
    private Set<BlockPos> getStaircaseBlocks(Level level, BlockPos startPos, Block targetBlock, Player player, ItemStack tool, MiningMode mode) {
        Set<BlockPos> toMine = new HashSet<>();
        // getDirection gives the player's horizontal facing, so getStepY is never used and steps
        // move only in x or z.
        Direction facing = player.getDirection();
        boolean goingDown = (mode == MiningMode.MODE_STAIRCASE_DOWN);

        // Sixteen steps three blocks tall give at most 48 positions.
        int stairLength = 16; // 默认阶梯长度
        int height = 3;

        for (int step = 0; step < stairLength; step++) {
            int yOffset = goingDown ? -step : step;
            // For example, at step 2 facing east while going down, stepBase is the origin offset
            // by (2, -2, 0), and the blocks at heights 0 to 2 above it are collected.
            BlockPos stepBase = startPos.offset(facing.getStepX() * step, yOffset, facing.getStepZ() * step);

            for (int h = 0; h < height; h++) {
                BlockPos pos = stepBase.above(h);
                BlockState state = level.getBlockState(pos);
                if (state.getBlock() == targetBlock && canPlayerBreakBlockWithTool(player, state, tool)) {
                    toMine.add(pos);
                }
            }
        }

        return toMine;
    }

    // 基于工具耐久度对方块数量进行限制
    private void limitBlocksByDurability(Set<BlockPos> toMine, ItemStack tool) {
        // A max damage of zero means the item cannot be damaged, so nothing is trimmed.
        if (tool.getMaxDamage() == 0) return; // 无耐久度的工具

        // For example, with max damage 250 and damage 240, 10 uses remain, and a 27-block set is
        // cut to 10. Because HashSet order is arbitrary, the kept blocks are not picked by
        // distance, and the origin may be dropped.
        int remainingDurability = tool.getMaxDamage() - tool.getDamageValue();
        if (toMine.size() > remainingDurability) {
            // 限制数量为剩余耐久度
            List<BlockPos> list = new ArrayList<>(toMine);
            // The ArrayList built from toMine is separate from it, so clearing toMine leaves the
            // sublist intact for addAll.
            list = list.subList(0, remainingDurability);
            toMine.clear();
            toMine.addAll(list);
        }
    }

    // 服务器端方块挖掘实现
    private void mineBlocks(Level level, Set<BlockPos> toMine, Player player, BlockState originalState) {
        // This is the same stack that limitBlocksByDurability measured, so the damage dealt below
        // lands on the tool that set the limit.
        ItemStack tool = player.getMainHandItem();

        int mined = 0;

        // 检查玩家的库存收集模式是否启用
        CompoundTag playerData = player.getPersistentData();
        boolean inventoryCollectMode = playerData.contains("inventoryCollectEnabled") &&
                                      playerData.getBoolean("inventoryCollectEnabled").orElse(false);

        for (BlockPos pos : toMine) {
            // This second cap applies to every mode; the 3x3 and staircase collectors have no cap
            // of their own.
            if (mined >= ChainMiningConfig.MAX_BLOCKS_PER_OPERATION.get()) {
                break;
            }

            BlockState stateToBreak = level.getBlockState(pos);
            // A position is skipped when it is already empty or holds a block neither identical
            // nor similar to the origin's block.
            if (level.isEmptyBlock(pos) || (stateToBreak.getBlock() != originalState.getBlock() &&
                !areBlocksSimilarForMining(stateToBreak.getBlock(), originalState.getBlock()))) {
                continue;
            }

            // Another listener, such as a claimed area's, may refuse the break of this block.
            BlockEvent.BreakEvent breakEvent = new BlockEvent.BreakEvent(level, pos, stateToBreak, player);
            // The flag stays set while the event is posted, so onBlockBreak, called again for this
            // event, starts no new chain; it is cleared right after.
            postingBreakEvent = true;
            MinecraftForge.EVENT_BUS.post(breakEvent);
            postingBreakEvent = false;
            if (breakEvent.isCanceled()) continue;

            // 掉落物品（根据模式放入库存或在世界中）
            List<ItemStack> drops = player.isCreative() ? List.of() : Block.getDrops(stateToBreak, (ServerLevel) level, pos, level.getBlockEntity(pos), player, tool);

            if (inventoryCollectMode) {
                // 尝试将物品添加到玩家库存，如果无法容纳则放到世界中
                for (ItemStack drop : drops) {
                    // add returns false when the stack does not fully fit, and the part left over
                    // is dropped at the player's position.
                    if (!player.getInventory().add(drop)) {
                        // 如果库存已满，将物品放置在玩家位置
                        ItemEntity itemEntity = new ItemEntity(level, player.getX(), player.getY(), player.getZ(), drop);
                        level.addFreshEntity(itemEntity);
                    }
                }
            } else {
                // 正常行为 - 将物品放置在地面上
                for (ItemStack drop : drops) {
                    // The offset of 0.5 spawns each item at the centre of the broken block.
                    ItemEntity itemEntity = new ItemEntity(level, pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5, drop);
                    level.addFreshEntity(itemEntity);
                }
            }

            // 破坏方块
            level.destroyBlock(pos, false, player);

            // 更新工具耐久度
            if (ChainMiningConfig.DAMAGE_TOOL_PER_BLOCK.get() && tool.getMaxDamage() > 0) {
                // While damageToolPerBlock is on, each broken block costs one point of damage as
                // the game deals it (none in creative mode, Unbreaking may spare it). When damage reaches the
                // maximum the loop ends before counting that block in mined.
                tool.hurtAndBreak(1, player, EquipmentSlot.MAINHAND);
                if (tool.getDamageValue() >= tool.getMaxDamage()) {
                    // 工具损坏，停止进一步破坏
                    break;
                }
            }

            // Counts only blocks actually broken; refused and skipped positions do not use up the
            // per-operation cap.
            mined++;
        }
    }

    // 检查玩家是否能用这个工具破坏特定方块
    private boolean canPlayerBreakBlockWithTool(Player player, BlockState state, ItemStack tool) {
        // 排除空气和基岩
        if (state.isAir() || state.getBlock() == Blocks.BEDROCK) {
            return false;
        }

        // 检查方块硬度是否在可接受范围内
        float blockHardness = state.getDestroySpeed(null, null);
        // Unbreakable blocks report hardness -1, so they fail whenever the configured minimum is
        // above -1.
        if (blockHardness < ChainMiningConfig.MIN_BLOCK_HARDNESS.get() ||
            blockHardness > ChainMiningConfig.MAX_BLOCK_HARDNESS.get()) {
            return false;
        }

        // 检查工具是否能从这个方块获取掉落物
        if (ChainMiningConfig.REQUIRE_CORRECT_TOOL.get() && state.requiresCorrectToolForDrops()) {
            // While requireCorrectTool is on, blocks needing a correct tool pass only if this tool
            // yields their drops; all others pass with any tool.
            return tool.isCorrectToolForDrops(state);
        }

        return true;
    }

    // 客户端初始化
    @Mod.EventBusSubscriber(modid = MODID, bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
    public static class ClientEventHandler {
        /**
         * Runs during key-mapping registration on the client mod bus and fills the static fields
         * that onKeyInput reads; the numbers passed are the default key codes.
         */
        @SubscribeEvent
        public static void registerKeyBindings(RegisterKeyMappingsEvent event) {
            // 将按键映射注册于适当类别
            veinMineKey = new KeyMapping("key.chainmining.veinmine", 86, "key.categories.chainmining");
            modeSwitchKey = new KeyMapping("key.chainmining.modeswitch", 77, "key.categories.chainmining");
            inventoryCollectKey = new KeyMapping("key.chainmining.inventorycollect", 73, "key.categories.chainmining");

            // Registering makes the mappings appear in the controls screen and receive input.
            event.register(veinMineKey);
            event.register(modeSwitchKey);
            event.register(inventoryCollectKey);
        }
    }

    // 检查两种方块是否适合一起挖掘
    private boolean areBlocksSimilarForMining(Block block1, Block block2) {
        // Compares default states, not the states placed in the world. For example, hardness 3.0
        // and 3.5 differ by 0.5 and count as similar if both need or both don't need a correct
        // tool, while 1.5 and 3.0 differ by 1.5 and do not.
        BlockState state1 = block1.defaultBlockState();
        BlockState state2 = block2.defaultBlockState();

        // 如果两个方块的硬度相似且工具要求相同，则可以一起挖掘
        return Math.abs(state1.getDestroySpeed(null, null) - state2.getDestroySpeed(null, null)) < 1.0f &&
               state1.requiresCorrectToolForDrops() == state2.requiresCorrectToolForDrops();
    }
}
