// Stand-in for the host (Minecraft 1.21.1).
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;

/** Vanilla item tags; Items adds their members. */
public final class ItemTags {
    public static final TagKey<Item> CHICKEN_FOOD = TagKey.create(Registries.ITEM, ResourceLocation.withDefaultNamespace("chicken_food"));
}
