// Stand-in for the host (NeoForge 21.1).
package net.neoforged.neoforge.fluids;

import java.util.function.Supplier;

import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.LiquidBlock;
import net.minecraft.world.level.material.FlowingFluid;
import net.minecraft.world.level.material.Fluid;

/** A fluid of a FluidType. */
public abstract class BaseFlowingFluid extends FlowingFluid {
    private final Supplier<? extends FluidType> fluidType;

    protected BaseFlowingFluid(Properties properties) { fluidType = properties.fluidType; }
    public FluidType getFluidType() { return fluidType.get(); }

    /** The still form. */
    public static class Source extends BaseFlowingFluid {
        public Source(Properties properties) { super(properties); }
    }

    /** The flowing form. */
    public static class Flowing extends BaseFlowingFluid {
        public Flowing(Properties properties) { super(properties); }
    }

    /** A fluid's links; nothing flows here, so only the type is kept. */
    public static class Properties {
        private final Supplier<? extends FluidType> fluidType;

        public Properties(Supplier<? extends FluidType> fluidType, Supplier<? extends Fluid> still,
                          Supplier<? extends Fluid> flowing) {
            this.fluidType = fluidType;
        }

        public Properties bucket(Supplier<? extends Item> bucket) { return this; }
        public Properties block(Supplier<? extends LiquidBlock> block) { return this; }
    }
}
