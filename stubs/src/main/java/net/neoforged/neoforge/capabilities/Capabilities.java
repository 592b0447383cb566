// Stand-in for the host (NeoForge 21.1): NeoForge's built-in capabilities.
package net.neoforged.neoforge.capabilities;

import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.fluids.capability.IFluidHandler;
import net.neoforged.neoforge.items.IItemHandler;

/** The item and fluid handler capabilities of blocks. */
public final class Capabilities {
    private Capabilities() {
    }

    /** Item handlers. */
    public static final class ItemHandler {
        public static final BlockCapability<IItemHandler, Direction> BLOCK =
            BlockCapability.createSided(ResourceLocation.fromNamespaceAndPath("neoforge", "item_handler"), IItemHandler.class);
    }

    /** Fluid handlers. */
    public static final class FluidHandler {
        public static final BlockCapability<IFluidHandler, Direction> BLOCK =
            BlockCapability.createSided(ResourceLocation.fromNamespaceAndPath("neoforge", "fluid_handler"), IFluidHandler.class);
    }
}
