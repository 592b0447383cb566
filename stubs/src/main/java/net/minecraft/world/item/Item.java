// Stand-in for the host (Minecraft 1.21.1): items.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;
import net.minecraft.core.component.DataComponentMap;
import net.minecraft.core.component.DataComponentPatch;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.Block;

/** An item with its default components. */
public class Item implements ItemLike {
    /** Each block's item, filled by BlockItem. */
    public static final Map<Block, Item> BY_BLOCK = new HashMap<>();
    private DataComponentMap components;

    public Item(Properties properties) {
        this.components = DataComponentMap.EMPTY.with(properties.components.build());
    }

    public InteractionResult useOn(UseOnContext context) { return InteractionResult.PASS; }
    public DataComponentMap components() { return components; }
    public int getDefaultMaxStackSize() { return components.getOrDefault(DataComponents.MAX_STACK_SIZE, 1); }
    @Override public Item asItem() { return this; }
    @Override public String toString() { return String.valueOf(BuiltInRegistries.ITEM.getKey(this)); }

    /** Stand-in: what ModifyDefaultComponentsEvent applies to this item. */
    public void modifyDefaultComponents(Consumer<DataComponentPatch.Builder> change) {
        DataComponentPatch.Builder b = DataComponentPatch.builder();
        change.accept(b);
        components = components.with(b.build());
    }

    /** "item.ns.path", the translation key of the name. */
    public String getDescriptionId() {
        ResourceLocation id = BuiltInRegistries.ITEM.getKey(this);
        return "item." + id.getNamespace() + "." + id.getPath().replace('/', '.');
    }

    /** Item settings: stack size and crafting remainder (not used by any recipe here). */
    public static class Properties {
        private final DataComponentPatch.Builder components = DataComponentPatch.builder().set(DataComponents.MAX_STACK_SIZE, 64);

        public Properties stacksTo(int size) { components.set(DataComponents.MAX_STACK_SIZE, size); return this; }
        public Properties craftRemainder(Item item) { return this; }
    }
}
