// Stand-in for the host (Minecraft 1.21.1): item tags.
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;

/** Vanilla item tags; their members are added by Items. */
public final class ItemTags {
    public static final TagKey<Item> CHICKEN_FOOD = TagKey.create(Registries.ITEM, ResourceLocation.withDefaultNamespace("chicken_food"));
}
