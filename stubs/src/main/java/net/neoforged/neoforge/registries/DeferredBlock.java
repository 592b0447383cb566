// Stand-in for the host (NeoForge 21.1).
package net.neoforged.neoforge.registries;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.Block;

/** A block holder that is also an ItemLike. */
public class DeferredBlock<B extends Block> extends DeferredHolder<Block, B> implements ItemLike {
    protected DeferredBlock(ResourceLocation id) { super(Registries.BLOCK, id); }
    @Override public Item asItem() { return get().asItem(); }
}
