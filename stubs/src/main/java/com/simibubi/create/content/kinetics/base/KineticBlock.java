// Stand-in for the host (Create 6): the base of rotating blocks.
package com.simibubi.create.content.kinetics.base;

import net.minecraft.world.level.block.Block;

/** A block taking part in rotation networks. */
public abstract class KineticBlock extends Block implements IRotate {

    public KineticBlock(Properties properties) { super(properties); }
}
