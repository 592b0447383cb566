// Stand-in for the host (NeoForge 21.1).
package net.neoforged.neoforge.registries;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.ItemLike;

/** An item holder that is also an ItemLike. */
public class DeferredItem<I extends Item> extends DeferredHolder<Item, I> implements ItemLike {
    protected DeferredItem(ResourceLocation id) { super(Registries.ITEM, id); }
    @Override public Item asItem() { return get(); }
}
