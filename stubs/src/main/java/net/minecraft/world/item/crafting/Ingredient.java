// Stand-in for the host (Minecraft 1.21.1).
package net.minecraft.world.item.crafting;

import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/** Items from a tag, read late, as in vanilla. */
public final class Ingredient {
    private final TagKey<Item> tag;

    private Ingredient(TagKey<Item> tag) { this.tag = tag; }

    public static Ingredient of(TagKey<Item> tag) { return new Ingredient(tag); }
    public ItemStack[] getItems() { return tag.values().stream().map(ItemStack::new).toArray(ItemStack[]::new); }
}
