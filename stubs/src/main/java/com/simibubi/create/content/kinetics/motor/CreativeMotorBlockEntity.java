// Stand-in for the host (Create 6): the creative motor's block entity.
package com.simibubi.create.content.kinetics.motor;

import com.simibubi.create.content.kinetics.base.GeneratingKineticBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

import standin.CreateContent;

/** Generates a speed set by hand (in Create by its scroll value; here by {@link #setGeneratedSpeed}). */
public class CreativeMotorBlockEntity extends GeneratingKineticBlockEntity {

    private float generatedSpeed = 16;

    public CreativeMotorBlockEntity(BlockPos pos, BlockState state) { super(CreateContent.CREATIVE_MOTOR_BE, pos, state); }

    @Override
    public float getGeneratedSpeed() { return generatedSpeed; }

    /** Stand-in: sets the motor's speed in RPM (negative turns the other way) and drives the network. */
    public void setGeneratedSpeed(float rpm) {
        generatedSpeed = rpm;
        updateGeneratedRotation();
    }
}
