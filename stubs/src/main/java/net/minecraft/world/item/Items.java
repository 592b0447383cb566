// Stand-in for the host (Minecraft 1.21.1).
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.material.Fluids;

/** The vanilla items the mod touches. */
public final class Items {
    /**
     * AIR is a plain item here; in Minecraft it is an AirItem tied to Blocks.AIR.
     */
    public static final Item AIR = item("air");
    public static final Item STONE = block(Blocks.STONE);
    public static final Item COBBLESTONE = block(Blocks.COBBLESTONE);
    public static final Item NETHERRACK = block(Blocks.NETHERRACK);
    public static final Item SAND = block(Blocks.SAND);
    public static final Item SOUL_SAND = block(Blocks.SOUL_SAND);
    public static final Item CHEST = block(Blocks.CHEST);
    public static final Item EGG = register("egg", new Item(new Item.Properties().stacksTo(16)));
    public static final Item BUCKET = register("bucket", new BucketItem(Fluids.EMPTY, new Item.Properties().stacksTo(16)));
    public static final Item WATER_BUCKET = register("water_bucket",
            new BucketItem(Fluids.WATER, new Item.Properties().craftRemainder(BUCKET).stacksTo(1)));
    /**
     * Seeds are plain items here and place no crop, unlike Minecraft's.
     */
    public static final Item WHEAT_SEEDS = item("wheat_seeds");
    public static final Item MELON_SEEDS = item("melon_seeds");
    public static final Item PUMPKIN_SEEDS = item("pumpkin_seeds");
    public static final Item BEETROOT_SEEDS = item("beetroot_seeds");
    public static final Item POTATO = item("potato");
    public static final Item POISONOUS_POTATO = item("poisonous_potato");

    static { ItemTags.CHICKEN_FOOD.add(WHEAT_SEEDS, MELON_SEEDS, PUMPKIN_SEEDS, BEETROOT_SEEDS); }

    private static Item item(String name) { return register(name, new Item(new Item.Properties())); }
    private static Item block(Block block) { return register(BuiltInRegistries.BLOCK.getKey(block).getPath(), new BlockItem(block, new Item.Properties())); }
    private static Item register(String name, Item item) { return BuiltInRegistries.ITEM.register(ResourceLocation.withDefaultNamespace(name), item); }
}
