// Stand-in for the host (Minecraft 1.21.1).
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.ItemLike;

/** A creative tab. */
public class CreativeModeTab {
    private final Builder builder;

    private CreativeModeTab(Builder builder) { this.builder = builder; }

    public static Builder builder() { return new Builder(); }
    /**
     * The icon supplier runs on each call here, while Minecraft's tab caches its first result.
     */
    public ItemStack getIconItem() { return builder.icon.get(); }

    // Stand-in.
    public List<ItemStack> getDisplayItems() {
        List<ItemStack> out = new ArrayList<>();
        builder.generator.accept(new ItemDisplayParameters(), out::add);
        return out;
    }

    /** Builds a tab. */
    public static class Builder {
        private Supplier<ItemStack> icon = () -> ItemStack.EMPTY;
        private DisplayItemsGenerator generator = (p, o) -> { };

        /**
         * The title is dropped in this stub.
         */
        public Builder title(Component title) { return this; }
        public Builder icon(Supplier<ItemStack> icon) { this.icon = icon; return this; }
        public Builder displayItems(DisplayItemsGenerator generator) { this.generator = generator; return this; }
        public CreativeModeTab build() { return new CreativeModeTab(this); }
    }

    /** Lists a tab's items. */
    public interface DisplayItemsGenerator { void accept(ItemDisplayParameters parameters, Output output); }

    /** What the tab is shown with. */
    public static final class ItemDisplayParameters { }

    /** Receives a tab's items. */
    public interface Output {
        void accept(ItemStack stack);

        default void accept(ItemLike item) { accept(new ItemStack(item)); }
    }
}
