/*
 * Declares the mod's server settings as a Forge config spec: a fixed cap on blocks mined per
 * operation, a hardness window that decides which blocks qualify, and two switches for tool checks
 * and per-block tool wear. Every value is defined inside one named section in the static block,
 * and SPEC is built only after all of them exist.
 */
package com.example.chainmining.config;

import net.minecraftforge.common.ForgeConfigSpec;

public class ChainMiningConfig {
    public static final ForgeConfigSpec.Builder BUILDER = new ForgeConfigSpec.Builder();
    public static final ForgeConfigSpec SPEC;

    public static final ForgeConfigSpec.IntValue MAX_BLOCKS_PER_OPERATION;
    public static final ForgeConfigSpec.DoubleValue MIN_BLOCK_HARDNESS;
    public static final ForgeConfigSpec.DoubleValue MAX_BLOCK_HARDNESS;
    public static final ForgeConfigSpec.BooleanValue REQUIRE_CORRECT_TOOL;
    public static final ForgeConfigSpec.BooleanValue DAMAGE_TOOL_PER_BLOCK;

    static {
        // Every key defined until the matching pop is grouped under this section name in the
        // config file.
        BUILDER.push("Chain Mining Settings");

        MAX_BLOCKS_PER_OPERATION = BUILDER
            .comment("Maximum number of blocks that can be mined in one operation")
            .defineInRange("maxBlocksPerOperation", 64, 1, 512);

        // The lower bound of -1 lets the window take in blocks whose hardness is negative.
        MIN_BLOCK_HARDNESS = BUILDER
            .comment("Minimum hardness for blocks to be mineable (negative means unbreakable)")
            .defineInRange("minBlockHardness", -1.0, -1.0, 100.0);

        MAX_BLOCK_HARDNESS = BUILDER
            .comment("Maximum hardness for blocks to be mineable")
            .defineInRange("maxBlockHardness", 50.0, -1.0, 100.0);

        REQUIRE_CORRECT_TOOL = BUILDER
            .comment("Whether to require correct tool type for vein mining")
            .define("requireCorrectTool", true);

        DAMAGE_TOOL_PER_BLOCK = BUILDER
            .comment("Whether to damage tool for each block mined")
            .define("damageToolPerBlock", true);

        BUILDER.pop();
        // The spec is built after pop so that it holds all five values.
        SPEC = BUILDER.build();
    }
}
