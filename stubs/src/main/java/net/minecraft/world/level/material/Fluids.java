// Stand-in for the host (Minecraft 1.21.1).
package net.minecraft.world.level.material;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

/** Vanilla fluids. */
public final class Fluids {
    public static final Fluid EMPTY = register("empty", new Fluid());
    /**
     * Vanilla also registers flowing_water and flowing_lava; this stub does not.
     */
    public static final FlowingFluid WATER = register("water", new FlowingFluid());
    public static final FlowingFluid LAVA = register("lava", new FlowingFluid());

    private static <T extends Fluid> T register(String name, T fluid) {
        return BuiltInRegistries.FLUID.register(ResourceLocation.withDefaultNamespace(name), fluid);
    }
}
