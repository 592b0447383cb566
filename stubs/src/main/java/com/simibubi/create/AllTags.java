// Stand-in for the host (Create 6).
package com.simibubi.create;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

/** Create's tags; only the block tag the mod reads. */
public class AllTags {
    /** Block tags under the {@code create} namespace. */
    public enum AllBlockTags {
        FAN_TRANSPARENT;

        public final TagKey<Block> tag =
                TagKey.create(Registries.BLOCK, ResourceLocation.fromNamespaceAndPath("create", name().toLowerCase()));

        public boolean matches(BlockState state) { return state.is(tag); }
    }
}
