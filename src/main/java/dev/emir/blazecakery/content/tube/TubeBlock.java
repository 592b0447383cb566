/*
 * Defines a small cube block that serves as an item tube core, with three state properties: FACING
 * is the input side, OUT is the output side and ARROW is the painted flow direction. On placement
 * the input faces the block that was clicked and the output faces the opposite way. setPlacedBy
 * may then move the output to the one neighbour that holds an inventory. A server-side ticker
 * hands each tick to TubeBlockEntity, which does the transfers. A wrench either reverses a linked
 * pair's flow or swaps FACING and OUT, the brass variant keeps a one-item filter, and onRemove
 * unlinks the partner when the block is replaced.
 */
package dev.emir.blazecakery.content.tube;

import dev.emir.blazecakery.BlazeCakery;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.util.StringRepresentable;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.neoforged.neoforge.capabilities.Capabilities;

import org.jetbrains.annotations.Nullable;

/**
 * Item Tube cube core. Facing = input side, OUT = output side (opposite by default,
 * wrench-rotatable). Brass variant doubles as the filter keeper: right-click with a
 * config item installs it, empty hand clears it.
 */
public class TubeBlock extends Block implements EntityBlock {

    public static final DirectionProperty FACING = BlockStateProperties.FACING;
    /**
     * Both properties allow all six directions, and nothing here stops OUT from equalling FACING.
     * The block entity skips transfers when they match.
     */
    public static final DirectionProperty OUT = DirectionProperty.create("out");

    /** Painted flow arrow on the cube's intake and outlet. */
    public enum ArrowDir implements StringRepresentable {
        NONE("none"), N("n"), S("s"), W("w"), E("e");

        private final String name;

        ArrowDir(String name) {
            this.name = name;
        }

        @Override
        public String getSerializedName() {
            return this.name;
        }

        /** Cardinal direction of a horizontal offset; the larger axis wins, x on ties. */
        public static ArrowDir fromFlow(int dx, int dz) {
            // Ties go to the x axis. For example, dx=1 and dz=-1 gives E, dx=0 and dz=-2 gives N,
            // and 0,0 gives NONE.
            if (Math.abs(dx) >= Math.abs(dz)) {
                if (dx > 0) return E;
                if (dx < 0) return W;
            }
            if (dz > 0) return S;
            if (dz < 0) return N;
            return NONE;
        }
    }

    public static final EnumProperty<ArrowDir> ARROW = EnumProperty.create("arrow", ArrowDir.class);

    private static final VoxelShape SHAPE = Block.box(5, 5, 5, 11, 11, 11);

    public final boolean brass;

    public TubeBlock(BlockBehaviour.Properties properties, boolean brass) {
        super(properties);
        this.brass = brass;
        this.registerDefaultState(this.defaultBlockState()
            .setValue(FACING, Direction.DOWN)
            .setValue(OUT, Direction.UP)
            .setValue(ARROW, ArrowDir.NONE));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(FACING, OUT, ARROW);
    }

    /** Arrow painted on a face whose items leave the storage at {@code out}. */
    public static ArrowDir arrowFor(Direction out) {
        // Only the X and Z steps are used, so an UP or DOWN output paints NONE.
        return ArrowDir.fromFlow(out.getStepX(), out.getStepZ());
    }

    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        // The clicked face points from the target block toward the new one. Its opposite therefore
        // points back at the clicked block, which becomes the input side. For example, placing on
        // top of a chest gives input DOWN and output UP.
        Direction input = context.getClickedFace().getOpposite();
        Direction out = input.getOpposite();
        return this.defaultBlockState().setValue(FACING, input).setValue(OUT, out)
            .setValue(ARROW, arrowFor(out));
    }

    /**
     * On placement, unless the face straight across from the input holds an inventory,
     * route the output to the only non-input face that holds a block inventory, if
     * there is exactly one.
     */
    @Override
    public void setPlacedBy(Level level, BlockPos pos, BlockState state,
                            @Nullable LivingEntity placer, ItemStack stack) {
        super.setPlacedBy(level, pos, state, placer, stack);
        if (level.isClientSide) {
            return;
        }
        Direction in = state.getValue(FACING);
        Direction straight = in.getOpposite();
        if (hasInventory(level, pos, straight)) {
            return; // explicit straight-through routing
        }
        Direction only = null;
        int count = 0;
        // Every face except the input is checked. only keeps the last match and is meaningful only
        // when count is 1. For example, a chest above and a barrel to the east give count 2, so
        // the output stays where it was.
        for (Direction d : Direction.values()) {
            if (d != in && hasInventory(level, pos, d)) {
                count++;
                only = d;
            }
        }
        if (count == 1 && only != null) {
            // UPDATE_ALL updates neighbours and sends the new state to clients.
            level.setBlock(pos, state.setValue(OUT, only).setValue(ARROW, arrowFor(only)), Block.UPDATE_ALL);
        }
    }

    /** Whether the block on {@code pos}' {@code towards} side exposes an item handler. */
    public static boolean hasInventory(Level level, BlockPos pos, Direction towards) {
        // The capability is read at the neighbouring position and on that neighbour's face toward
        // this block, so a sided inventory answers for the face that touches the tube.
        return level.getCapability(Capabilities.ItemHandler.BLOCK, pos.relative(towards), towards.getOpposite())
            != null;
    }

    @Override
    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        // A 6x6x6 box centred in the block, running from 5 to 11 on each axis.
        return SHAPE;
    }

    @Nullable
    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new TubeBlockEntity(pos, state);
    }

    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state,
                                                                  BlockEntityType<T> type) {
        if (level.isClientSide) {
            return null;
        }
        // A ticker is returned only for the tube block-entity type, which keeps the cast in the
        // lambda matching the entity it receives.
        if (type != BlazeCakery.TUBE_BE.get()) {
            return null;
        }
        return (lvl, pos, st, be) -> ((TubeBlockEntity) be).tick();
    }

    @Override
    protected ItemInteractionResult useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos,
                                              Player player, InteractionHand hand, BlockHitResult hitResult) {
        // The wrench is recognised by its registry id string. Both sides return success, but only
        // the server changes state.
        if (BuiltInRegistries.ITEM.getKey(stack.getItem()).toString().equals("create:wrench")) {
            if (!level.isClientSide && level.getBlockEntity(pos) instanceof TubeBlockEntity be) {
                if (be.getPartner() != null) {
                    // Linked pair: the wrench reverses the direction of flow.
                    if (be.flipFlow()) {
                        player.displayClientMessage(Component.translatable("blazecakery.tube.flipped"), true);
                    }
                } else {
                    // Unlinked: swap this core's input and output faces.
                    Direction in = state.getValue(FACING);
                    Direction out = state.getValue(OUT);
                    // FACING takes the old output and OUT takes the old input. The arrow is
                    // recomputed from the new output, which is the old input.
                    level.setBlock(pos, state.setValue(FACING, out).setValue(OUT, in)
                        .setValue(ARROW, arrowFor(in)), Block.UPDATE_ALL);
                    player.displayClientMessage(Component.translatable("blazecakery.tube.flipped"), true);
                }
            }
            return ItemInteractionResult.sidedSuccess(level.isClientSide);
        }
        // On a brass core, any held item other than a tube item configures the filter, and an
        // empty hand clears it. Holding a tube item falls through to the default interaction.
        if (brass && !(stack.getItem() instanceof TubeBlockItem)) {
            if (!level.isClientSide && level.getBlockEntity(pos) instanceof TubeBlockEntity be) {
                if (stack.isEmpty()) {
                    be.setFilter(ItemStack.EMPTY);
                    player.displayClientMessage(Component.translatable("blazecakery.tube.filter_cleared"), true);
                } else {
                    // The filter stores a one-item copy, so the player's stack is left as it is.
                    be.setFilter(stack.copyWithCount(1));
                    player.displayClientMessage(Component.translatable("blazecakery.tube.filter_set", stack.getHoverName()), true);
                }
            }
            return ItemInteractionResult.sidedSuccess(level.isClientSide);
        }
        return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
    }

    @Override
    protected void onRemove(BlockState state, Level level, BlockPos pos, BlockState newState, boolean movedByPiston) {
        // The check is true only when the block itself changes. A property-only change, such as
        // the arrow repaints done through setBlock, therefore keeps the link in place.
        if (!state.is(newState.getBlock()) && level.getBlockEntity(pos) instanceof TubeBlockEntity be) {
            be.unlinkPartner();
        }
        // The vanilla onRemove drops the block entity when the block changes, so unlinking has to
        // run before this call while the entity can still be found.
        super.onRemove(state, level, pos, newState, movedByPiston);
    }
}
