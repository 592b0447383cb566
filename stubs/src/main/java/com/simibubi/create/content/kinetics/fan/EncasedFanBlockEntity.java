// Stand-in for the host (Create 6).
package com.simibubi.create.content.kinetics.fan;

import com.simibubi.create.content.kinetics.base.DirectionalKineticBlock;
import com.simibubi.create.content.kinetics.base.KineticBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

import standin.CreateContent;

/** Ticks an air current along its FACING: pushing at positive speed, pulling at negative. */
public class EncasedFanBlockEntity extends KineticBlockEntity implements IAirCurrentSource {
    public final AirCurrent airCurrent = new AirCurrent(this);

    public EncasedFanBlockEntity(BlockPos pos, BlockState state) { super(CreateContent.ENCASED_FAN_BE, pos, state); }

    @Override
    public void tick() {
        airCurrent.direction = getBlockState().getValue(DirectionalKineticBlock.FACING);
        airCurrent.pushing = getSpeed() > 0;
        airCurrent.tick();
    }

    @Override public Level getAirCurrentWorld() { return level; }
    @Override public BlockPos getAirCurrentPos() { return worldPosition; }
    /**
     * The reach is a fixed 8 at any nonzero speed in this stub, whereas Create makes it grow with
     * speed up to a configured limit.
     */
    @Override public float getMaxDistance() { return getSpeed() == 0 ? 0 : 8; }
    @Override public float calculateStressApplied() { return 2; }
}
