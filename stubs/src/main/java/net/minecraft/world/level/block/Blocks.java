// Stand-in for the host (Minecraft 1.21.1).
package net.minecraft.world.level.block;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockBehaviour.Properties;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.material.Fluids;

/** The vanilla blocks the mod touches. */
public final class Blocks {
    public static final Block AIR = register("air", new Block(loose()));
    public static final Block STONE = block("stone");
    public static final Block COBBLESTONE = block("cobblestone");
    public static final Block NETHERRACK = block("netherrack");
    public static final Block SAND = block("sand");
    public static final Block SOUL_SAND = block("soul_sand");
    public static final Block WATER = register("water", new LiquidBlock(Fluids.WATER, loose()));
    public static final Block LAVA = register("lava", new LiquidBlock(Fluids.LAVA, loose()));
    public static final Block FIRE = register("fire", new Block(loose()));
    public static final Block SOUL_FIRE = register("soul_fire", new Block(loose()));
    public static final Block MAGMA_BLOCK = block("magma_block");
    public static final Block CAMPFIRE = register("campfire", campfire());
    public static final Block SOUL_CAMPFIRE = register("soul_campfire", campfire());
    public static final Block CHEST = register("chest", new ChestBlock(Properties.of()));

    private static Properties loose() { return Properties.of().replaceable().noCollission().noLootTable(); }

    /**
     * The campfire here is a plain Block with only the LIT property, defaulting to true; vanilla's
     * CampfireBlock also has facing, signal_fire and waterlogged properties and a block entity.
     */
    private static Block campfire() {
        return new Block(Properties.of()) {
            { registerDefaultState(defaultBlockState().setValue(BlockStateProperties.LIT, true)); }

            @Override
            protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) { builder.add(BlockStateProperties.LIT); }
        };
    }

    private static Block block(String name) { return register(name, new Block(Properties.of())); }

    private static <T extends Block> T register(String name, T block) {
        return BuiltInRegistries.BLOCK.register(ResourceLocation.withDefaultNamespace(name), block);
    }
}
