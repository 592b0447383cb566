// Stand-in for the host (Create 6).
package com.simibubi.create.content.kinetics.motor;

import com.simibubi.create.content.kinetics.base.GeneratingKineticBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

import standin.CreateContent;

/** Generates a speed set by hand. */
public class CreativeMotorBlockEntity extends GeneratingKineticBlockEntity {
    private float generatedSpeed = 16;

    public CreativeMotorBlockEntity(BlockPos pos, BlockState state) { super(CreateContent.CREATIVE_MOTOR_BE, pos, state); }
    @Override public float getGeneratedSpeed() { return generatedSpeed; }

    /** Stand-in for the scroll value. */
    public void setGeneratedSpeed(float rpm) { generatedSpeed = rpm; updateGeneratedRotation(); }
}
