// Stand-in for the host (Minecraft 1.21.1).
package net.minecraft.world.item;

import net.minecraft.world.level.material.Fluid;

/** A bucket of a fluid, or Fluids.EMPTY. */
public class BucketItem extends Item {
    private final Fluid content;

    public BucketItem(Fluid content, Properties properties) { super(properties); this.content = content; }

    public Fluid getFluid() { return content; }
}
