// Stand-in for the host (Minecraft 1.21.1).
package net.minecraft.world.level.material;

import net.minecraft.core.registries.BuiltInRegistries;

/** A fluid type. */
public class Fluid {
    private final FluidState defaultState = new FluidState(this);

    public FluidState defaultFluidState() { return defaultState; }
    @Override public String toString() { return String.valueOf(BuiltInRegistries.FLUID.getKey(this)); }
}
