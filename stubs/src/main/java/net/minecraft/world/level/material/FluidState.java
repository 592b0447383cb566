// Stand-in for the host (Minecraft 1.21.1).
package net.minecraft.world.level.material;

/** The fluid held by a block state. */
public final class FluidState {
    private final Fluid type;

    FluidState(Fluid type) { this.type = type; }

    public Fluid getType() { return type; }
    public boolean is(Fluid fluid) { return type == fluid; }
    public boolean isEmpty() { return type == Fluids.EMPTY; }
}
