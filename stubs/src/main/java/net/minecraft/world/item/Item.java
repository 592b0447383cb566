// Stand-in for the host (Minecraft 1.21.1).
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;
import net.minecraft.core.component.DataComponentPatch;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.Block;

/** An item with its default components. */
public class Item implements ItemLike {
    public static final Map<Block, Item> BY_BLOCK = new HashMap<>();
    private final Map<DataComponentType<?>, Object> components = new HashMap<>();

    public Item(Properties properties) { properties.components.build().applyTo(components); }

    public InteractionResult useOn(UseOnContext context) { return InteractionResult.PASS; }
    public int getDefaultMaxStackSize() { return (Integer) components.get(DataComponents.MAX_STACK_SIZE); }
    @Override public Item asItem() { return this; }
    @Override public String toString() { return String.valueOf(BuiltInRegistries.ITEM.getKey(this)); }
    @SuppressWarnings("unchecked")
    <T> T defaultComponent(DataComponentType<? extends T> type) { return (T) components.get(type); }

    // Stand-in: ModifyDefaultComponentsEvent applies here.
    public void modifyDefaultComponents(Consumer<DataComponentPatch.Builder> change) {
        DataComponentPatch.Builder b = DataComponentPatch.builder();
        change.accept(b);
        b.build().applyTo(components);
    }

    public String getDescriptionId() {
        ResourceLocation id = BuiltInRegistries.ITEM.getKey(this);
        return "item." + id.getNamespace() + "." + id.getPath().replace('/', '.');
    }

    /** Item settings. */
    public static class Properties {
        /**
         * Only max stack size is set by default, while Minecraft's common item components also set
         * rarity, lore, enchantments and more.
         */
        private final DataComponentPatch.Builder components = DataComponentPatch.builder().set(DataComponents.MAX_STACK_SIZE, 64);

        public Properties stacksTo(int size) { components.set(DataComponents.MAX_STACK_SIZE, size); return this; }
        /**
         * The remainder is ignored here, unlike Minecraft, which stores it for
         * getCraftingRemainingItem.
         */
        public Properties craftRemainder(Item item) { return this; }
    }
}
