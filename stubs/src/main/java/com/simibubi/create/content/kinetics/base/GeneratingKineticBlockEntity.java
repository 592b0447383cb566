// Stand-in for the host (Create 6).
package com.simibubi.create.content.kinetics.base;

import com.simibubi.create.content.kinetics.RotationPropagator;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

/** A kinetic block entity that gives its network a speed. */
public class GeneratingKineticBlockEntity extends KineticBlockEntity {
    public GeneratingKineticBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) { super(type, pos, state); }
    public float getGeneratedSpeed() { return 0; }
    public void updateGeneratedRotation() { RotationPropagator.propagate(level, worldPosition); }
    public void notifyStressCapacityChange(float capacity) { lastCapacityProvided = capacity; }
}
