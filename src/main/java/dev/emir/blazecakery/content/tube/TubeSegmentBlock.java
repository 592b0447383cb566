package dev.emir.blazecakery.content.tube;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * A route cell of a linked tube pair, placed by {@link TubeBlockEntity#link}. It has no item and
 * no block entity. Breaking one is enough to sever the link: the input core checks every route
 * cell before each transfer.
 */
public class TubeSegmentBlock extends Block {

    /** The same thin box as the tube core, so the route looks and collides like one tube. */
    private static final VoxelShape SHAPE = Block.box(5, 5, 5, 11, 11, 11);

    public TubeSegmentBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return SHAPE;
    }

    /**
     * The state carries no direction, so the segment can't draw its own bend; the tube renderer
     * draws the whole route from the input core instead.
     */
    @Override
    protected RenderShape getRenderShape(BlockState state) {
        return RenderShape.INVISIBLE;
    }
}
