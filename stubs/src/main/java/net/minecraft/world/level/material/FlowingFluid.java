// Stand-in for the host (Minecraft 1.21.1): fluids with source and flowing forms.
package net.minecraft.world.level.material;

/** A fluid that flows (water, lava, NeoForge's BaseFlowingFluid). Nothing flows in this host. */
public class FlowingFluid extends Fluid {
}
