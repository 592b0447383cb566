/*
 * Registers a sugar syrup fluid: a fluid type with its physical settings, a source fluid and a
 * flowing fluid, a liquid block for placing it in the world, and a bucket item to carry it. The
 * two fluids share one properties builder that points at all four other entries through suppliers,
 * so each entry is looked up only when the game asks for it. The block and bucket go on
 * BlazeCakery's block and item registers. register attaches only the fluid-type and fluid
 * registers to the mod event bus.
 */
package dev.emir.blazecakery.content.syrup;

import dev.emir.blazecakery.BlazeCakery;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.item.BucketItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LiquidBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.Fluid;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.fluids.BaseFlowingFluid;
import net.neoforged.neoforge.fluids.FluidType;
import net.neoforged.neoforge.registries.DeferredBlock;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

public class ModFluids {

    public static final DeferredRegister<FluidType> FLUID_TYPES =
        DeferredRegister.create(NeoForgeRegistries.Keys.FLUID_TYPES, "blazecakery");

    public static final DeferredRegister<Fluid> FLUIDS =
        DeferredRegister.create(Registries.FLUID, "blazecakery");

    public static final DeferredHolder<FluidType, FluidType> SUGAR_SYRUP_TYPE =
        FLUID_TYPES.register("sugar_syrup", () -> new FluidType(
            FluidType.Properties.create()
                .density(1400)
                .viscosity(2000)));

    public static final DeferredHolder<Fluid, BaseFlowingFluid.Source> SUGAR_SYRUP =
        FLUIDS.register("sugar_syrup", () -> new BaseFlowingFluid.Source(properties()));

    public static final DeferredHolder<Fluid, BaseFlowingFluid.Flowing> SUGAR_SYRUP_FLOWING =
        FLUIDS.register("flowing_sugar_syrup", () -> new BaseFlowingFluid.Flowing(properties()));

    public static final DeferredBlock<LiquidBlock> SUGAR_SYRUP_BLOCK =
        BlazeCakery.BLOCKS.register("sugar_syrup", () -> new LiquidBlock(SUGAR_SYRUP.get(),
            BlockBehaviour.Properties.ofFullCopy(Blocks.WATER).noLootTable()));

    public static final DeferredItem<BucketItem> SUGAR_SYRUP_BUCKET =
        BlazeCakery.ITEMS.register("sugar_syrup_bucket", () -> new BucketItem(SUGAR_SYRUP.get(),
            new Item.Properties().craftRemainder(Items.BUCKET).stacksTo(1)));

    private static BaseFlowingFluid.Properties properties() {
        // Each call builds a new Properties for one fluid. Method references instead of get()
        // calls let the source, flowing fluid, bucket and block refer to one another while none of
        // them exists yet.
        return new BaseFlowingFluid.Properties(SUGAR_SYRUP_TYPE::get, SUGAR_SYRUP::get, SUGAR_SYRUP_FLOWING::get)
            .bucket(SUGAR_SYRUP_BUCKET::get)
            .block(SUGAR_SYRUP_BLOCK::get);
    }

    public static void register(IEventBus modBus) {
        FLUID_TYPES.register(modBus);
        FLUIDS.register(modBus);
    }
}
