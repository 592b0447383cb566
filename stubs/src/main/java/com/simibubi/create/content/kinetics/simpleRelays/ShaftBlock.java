// Stand-in for the host (Create 6).
package com.simibubi.create.content.kinetics.simpleRelays;

import com.simibubi.create.content.kinetics.base.DirectionalKineticBlock;
import com.simibubi.create.content.kinetics.base.KineticBlockEntity;
import com.simibubi.create.foundation.block.IBE;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

import standin.CreateContent;

/** A shaft along the axis of its FACING (the stand-in has no separate axis property). */
public class ShaftBlock extends DirectionalKineticBlock implements IBE<KineticBlockEntity> {
    public ShaftBlock(Properties properties) { super(properties); }

    @Override
    public boolean hasShaftTowards(LevelReader world, BlockPos pos, BlockState state, Direction face) {
        // Unlike Create, where a shaft's axis is its own AXIS property, the axis here comes from
        // FACING, so a shaft facing either way along one line connects the same two faces.
        return face.getAxis() == state.getValue(FACING).getAxis();
    }

    @Override public Class<KineticBlockEntity> getBlockEntityClass() { return KineticBlockEntity.class; }
    @Override public BlockEntityType<KineticBlockEntity> getBlockEntityType() { return CreateContent.SIMPLE_KINETIC; }
}
