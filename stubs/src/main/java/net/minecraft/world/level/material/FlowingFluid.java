// Stand-in for the host (Minecraft 1.21.1).
package net.minecraft.world.level.material;

/** A fluid that flows; not here. */
public class FlowingFluid extends Fluid { }
