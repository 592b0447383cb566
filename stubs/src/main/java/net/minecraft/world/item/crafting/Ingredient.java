// Stand-in for the host (Minecraft 1.21.1): recipe ingredients.
package net.minecraft.world.item.crafting;

import java.util.Arrays;
import java.util.function.Supplier;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;

/** Accepted items, from a tag (read when asked, as vanilla resolves tags late) or a list. */
public final class Ingredient {
    private final Supplier<ItemStack[]> items;

    private Ingredient(Supplier<ItemStack[]> items) { this.items = items; }

    public static Ingredient of(TagKey<Item> tag) {
        return new Ingredient(() -> tag.values().stream().map(ItemStack::new).toArray(ItemStack[]::new));
    }

    public static Ingredient of(ItemLike... items) {
        return new Ingredient(() -> Arrays.stream(items).map(ItemStack::new).toArray(ItemStack[]::new));
    }

    public ItemStack[] getItems() { return items.get(); }
}
