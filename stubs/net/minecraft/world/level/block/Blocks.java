// Stand-in for Minecraft's Blocks: the few blocks a run needs, each with
// its hardness and whether it needs the correct tool for drops.
package net.minecraft.world.level.block;

public class Blocks {
    public static final Block AIR = new Block("air", 0.0F, false);
    public static final Block BEDROCK = new Block("bedrock", -1.0F, false);
    public static final Block STONE = new Block("stone", 1.5F, true);
    public static final Block IRON_ORE = new Block("iron_ore", 3.0F, true);
}
