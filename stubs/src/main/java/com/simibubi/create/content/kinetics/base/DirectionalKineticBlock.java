// Stand-in for the host (Create 6).
package com.simibubi.create.content.kinetics.base;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DirectionProperty;

/** A kinetic block placed facing away from the block it was placed against. */
public abstract class DirectionalKineticBlock extends Block {
    public static final DirectionProperty FACING = BlockStateProperties.FACING;

    public DirectionalKineticBlock(Properties properties) { super(properties); }

    public abstract boolean hasShaftTowards(LevelReader world, BlockPos pos, BlockState state, Direction face);

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) { builder.add(FACING); }

    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        // FACING always comes from the clicked face in this stub; Create's block picks it from the
        // player's look direction.
        return defaultBlockState().setValue(FACING, context.getClickedFace());
    }
}
