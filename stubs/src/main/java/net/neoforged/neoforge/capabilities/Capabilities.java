// Stand-in for the host (NeoForge 21.1).
package net.neoforged.neoforge.capabilities;

import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.fluids.capability.IFluidHandler;
import net.neoforged.neoforge.items.IItemHandler;

/** NeoForge's block capabilities. */
public final class Capabilities {
    /** Item handlers. */
    public static final class ItemHandler {
        /**
         * NeoForge also defines ENTITY and ITEM item-handler capabilities; this stub has only
         * BLOCK.
         */
        public static final BlockCapability<IItemHandler, Direction> BLOCK =
            BlockCapability.createSided(ResourceLocation.fromNamespaceAndPath("neoforge", "item_handler"), IItemHandler.class);
    }

    /** Fluid handlers. */
    public static final class FluidHandler {
        public static final BlockCapability<IFluidHandler, Direction> BLOCK =
            BlockCapability.createSided(ResourceLocation.fromNamespaceAndPath("neoforge", "fluid_handler"), IFluidHandler.class);
    }
}
