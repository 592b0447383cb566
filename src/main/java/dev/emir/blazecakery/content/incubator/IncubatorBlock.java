package dev.emir.blazecakery.content.incubator;

import dev.emir.blazecakery.BlazeCakery;

import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.phys.BlockHitResult;
import net.neoforged.neoforge.items.ItemHandlerHelper;

import org.jetbrains.annotations.Nullable;

/**
 * One block of an incubator structure. Each face carries a connection flag that is true where the
 * neighbour is another incubator, so adjacent blocks draw as one box. All the work happens in the
 * structure's controller, {@link IncubatorBlockEntity#getController()}.
 */
public class IncubatorBlock extends Block implements EntityBlock {

    /** The connection flag of each face. */
    private static final Map<Direction, BooleanProperty> CONNECTIONS = Map.of(
        Direction.NORTH, BlockStateProperties.NORTH,
        Direction.SOUTH, BlockStateProperties.SOUTH,
        Direction.EAST, BlockStateProperties.EAST,
        Direction.WEST, BlockStateProperties.WEST,
        Direction.UP, BlockStateProperties.UP,
        Direction.DOWN, BlockStateProperties.DOWN);

    public IncubatorBlock(BlockBehaviour.Properties properties) {
        super(properties);
        BlockState state = this.defaultBlockState();
        for (BooleanProperty property : CONNECTIONS.values()) {
            state = state.setValue(property, false);
        }
        this.registerDefaultState(state);
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(BlockStateProperties.NORTH, BlockStateProperties.SOUTH, BlockStateProperties.EAST,
            BlockStateProperties.WEST, BlockStateProperties.UP, BlockStateProperties.DOWN);
    }

    /** {@code state} with each face's flag set from whether that neighbour is an incubator. */
    public static BlockState computeConnections(BlockGetter level, BlockPos pos, BlockState state) {
        BlockState result = state;
        for (Map.Entry<Direction, BooleanProperty> e : CONNECTIONS.entrySet()) {
            boolean connected = level.getBlockState(pos.relative(e.getKey())).is(BlazeCakery.INCUBATOR.get());
            result = result.setValue(e.getValue(), connected);
        }
        return result;
    }

    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        return computeConnections(context.getLevel(), context.getClickedPos(), this.defaultBlockState());
    }

    @Override
    protected BlockState updateShape(BlockState state, Direction direction, BlockState neighborState,
                                     LevelAccessor level, BlockPos pos, BlockPos neighborPos) {
        return computeConnections(level, pos, state);
    }

    @Nullable
    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new IncubatorBlockEntity(pos, state);
    }

    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state,
                                                                  BlockEntityType<T> type) {
        // The structure logic is server-side; clients get its results through block updates.
        if (level.isClientSide || type != BlazeCakery.INCUBATOR_BE.get()) {
            return null;
        }
        // The cast relies on the type check above.
        return (lvl, pos, st, be) -> ((IncubatorBlockEntity) be).tick();
    }

    /**
     * Feeds chicken food, pours a water bucket or takes the eggs. Every block of a structure
     * answers for the controller, which holds the shared inventory and tank.
     */
    @Override
    protected ItemInteractionResult useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos,
                                              Player player, InteractionHand hand, BlockHitResult hitResult) {
        if (!(level.getBlockEntity(pos) instanceof IncubatorBlockEntity be)) {
            return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
        }
        IncubatorBlockEntity controller = be.getController();
        if (IncubatorBlockEntity.isFeed(stack)) {
            if (!level.isClientSide) {
                // The handler may keep the stack it is given, so it gets a copy; the hand keeps
                // what did not fit.
                player.setItemInHand(hand, controller.insertFeed(stack.copy()));
            }
            return ItemInteractionResult.sidedSuccess(level.isClientSide);
        }
        if (stack.is(Items.WATER_BUCKET)) {
            // A refused bucket stays full, and the click is still used so the water is not
            // poured into the world.
            if (!level.isClientSide && controller.tryFillWater(1000)) {
                player.setItemInHand(hand, new ItemStack(Items.BUCKET));
            }
            return ItemInteractionResult.sidedSuccess(level.isClientSide);
        }
        if (stack.isEmpty()) {
            if (!level.isClientSide) {
                // Eggs that don't fit in the inventory drop at the player's feet.
                ItemHandlerHelper.giveItemToPlayer(player, controller.takeEggs());
            }
            return ItemInteractionResult.sidedSuccess(level.isClientSide);
        }
        return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
    }

    @Override
    protected void onRemove(BlockState state, Level level, BlockPos pos, BlockState newState, boolean movedByPiston) {
        // Connection changes keep the same block and must not spill the contents. Drops are
        // spawned by the server only; the client's copy of the contents is just for display.
        if (!state.is(newState.getBlock()) && !level.isClientSide
            && level.getBlockEntity(pos) instanceof IncubatorBlockEntity be) {
            be.dropContents();
        }
        super.onRemove(state, level, pos, newState, movedByPiston);
    }
}
