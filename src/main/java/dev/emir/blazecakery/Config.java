/*
 * Builds one NeoForge config spec in a static initializer, grouping integer settings under
 * incubator, tube, gantryUps and tweaks sections. Each field is a handle whose get() returns the
 * loaded value within its declared range, and SPEC is what the mod registers as its common config.
 */
package dev.emir.blazecakery;

import net.neoforged.neoforge.common.ModConfigSpec;

public class Config {
    public static final ModConfigSpec SPEC;

    public static final ModConfigSpec.IntValue MIN_RATE_EGGS;
    public static final ModConfigSpec.IntValue MIN_RATE_TICKS;
    public static final ModConfigSpec.IntValue MAX_RATE_EGGS;
    public static final ModConfigSpec.IntValue MAX_RATE_TICKS;
    public static final ModConfigSpec.IntValue SEEDS_PER_EGG;
    public static final ModConfigSpec.IntValue WATER_PER_EGG_MB;
    public static final ModConfigSpec.IntValue MAX_BODY_BLOCKS;
    public static final ModConfigSpec.IntValue MAX_BURNERS;
    public static final ModConfigSpec.IntValue TUBE_MAX_LENGTH;
    public static final ModConfigSpec.IntValue GANTRY_UPS_SPEED;
    public static final ModConfigSpec.IntValue EGG_MAX_STACK_SIZE;

    static {
        // Each push opens a section that must be closed by a matching pop before the next one, so
        // keys become paths such as incubator.minRateEggs.
        ModConfigSpec.Builder b = new ModConfigSpec.Builder();

        b.push("incubator");
        // The two rate pairs express eggs per ticks. The defaults give 4 eggs per 600 ticks (one
        // egg every 150 ticks) for the weakest build and 64 eggs per 100 ticks for the strongest.
        MIN_RATE_EGGS = b.comment("Weakest build (1 block on a basic heat source) makes this many eggs...")
                .defineInRange("minRateEggs", 4, 1, 64);
        MIN_RATE_TICKS = b.comment("...per this many ticks (20 = 1s). Default = 600t / 4 eggs.")
                .defineInRange("minRateTicks", 600, 1, 72000);
        MAX_RATE_EGGS = b.comment("Strongest build (full 3x3x9 over 3x3 superheated burners) makes this many eggs...")
                .defineInRange("maxRateEggs", 64, 1, 64);
        MAX_RATE_TICKS = b.comment("...per this many ticks. Default = 100t / 64 eggs.")
                .defineInRange("maxRateTicks", 100, 1, 72000);
        SEEDS_PER_EGG = b.comment("Seeds consumed per egg (resource hunger).")
                .defineInRange("seedsPerEgg", 1, 0, 64);
        WATER_PER_EGG_MB = b.comment("Water (mB) consumed per egg.")
                .defineInRange("waterPerEggMb", 2, 0, 1000);
        MAX_BODY_BLOCKS = b.comment("Max counted incubator blocks (3x3x9 = 81).")
                .defineInRange("maxBodyBlocks", 81, 1, 512);
        MAX_BURNERS = b.comment("Max counted heat sources under the footprint (3x3 = 9).")
                .defineInRange("maxBurners", 9, 1, 64);
        b.pop();

        b.push("tube");
        // The lower bound of 2 covers a tube made of only its two counted end blocks.
        TUBE_MAX_LENGTH = b.comment("Maximum total length of an Item Tube in blocks (both ends included).")
                .defineInRange("maxLength", 5, 2, 16);
        b.pop();

        b.push("gantryUps");
        GANTRY_UPS_SPEED = b.comment("Rotation speed (RPM) the Gantry UPS generates while returning a gantry home.")
                .defineInRange("returnSpeed", 32, 1, 256);
        b.pop();

        b.push("tweaks");
        EGG_MAX_STACK_SIZE = b.comment(
                "Global max stack size for vanilla eggs (minecraft:egg). Vanilla is 16.",
                "Applies to ALL eggs in the pack. Set back to 16 to disable."
        ).defineInRange("eggMaxStackSize", 64, 1, 99);
        b.pop();

        // SPEC is built only after every define. Because all fields are assigned in this static
        // block, touching any one of them runs the whole construction.
        SPEC = b.build();
    }
}
