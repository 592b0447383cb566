// Stand-in for the host (Create 6): blocks that carry rotation.
package com.simibubi.create.content.kinetics.base;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.state.BlockState;

/** A block that can take or give rotation through shafts on some of its faces. */
public interface IRotate {

    boolean hasShaftTowards(LevelReader world, BlockPos pos, BlockState state, Direction face);
}
