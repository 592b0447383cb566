// Stand-in for the host (Minecraft 1.21.1).
package net.minecraft.server;

import java.util.Objects;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.material.Fluids;

/** Registers the vanilla content. */
public final class Bootstrap {
    // Touching each class runs its static registration.
    public static void bootStrap() {
        Objects.requireNonNull(Fluids.EMPTY);
        Objects.requireNonNull(Blocks.AIR);
        Objects.requireNonNull(Items.AIR);
        Objects.requireNonNull(BlockEntityType.CHEST);
    }
}
