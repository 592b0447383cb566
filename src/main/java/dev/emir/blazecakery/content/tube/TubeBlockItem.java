/*
 * Keeps one pending start tube in the held stack's custom data, then on later clicks either clears
 * it, points the start's OUT side at an adjacent inventory, or places a new tube and links the
 * two. useOn checks the stored start, the distance limit from Config.TUBE_MAX_LENGTH and a free
 * route from TubePath.chooseRoute before calling BlockItem.useOn, and calls TubeBlockEntity.link
 * only after that placement consumed the action. Stack, block and link changes happen on the
 * server; the client mostly returns sidedSuccess.
 */
package dev.emir.blazecakery.content.tube;

import dev.emir.blazecakery.Config;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Item behaviour for {@link TubeBlock}.
 *
 * <p>Right-clicking a tube without a partner selects it as the start. Clicking elsewhere then places
 * a new tube and links it to the start along a free route. Clicking a block with an inventory next
 * to the start sets the start's output side; clicking the start again clears the selection.
 */
public class TubeBlockItem extends BlockItem {

    /**
     * Holds the start position packed with BlockPos.asLong; its presence alone marks that a
     * selection is pending.
     */
    private static final String START_KEY = "TubeStart";

    public TubeBlockItem(final Block block, final Item.Properties properties) {
        super(block, properties);
    }

    @Override
    public InteractionResult useOn(final UseOnContext context) {
        final Level level = context.getLevel();
        final BlockPos clicked = context.getClickedPos();
        final BlockState clickedState = level.getBlockState(clicked);
        final ItemStack stack = context.getItemInHand();
        final Player player = context.getPlayer();

        // copyTag gives a working copy, so edits reach the stack only through stack.set or
        // clearStart.
        CompoundTag data = stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY)
                .copyTag();
        final boolean selecting = !data.contains(START_KEY);

        // A tube without a partner can start a new connection.
        if (selecting && clickedState.getBlock() instanceof TubeBlock) {
            BlockEntity be = level.getBlockEntity(clicked);
            // Only a tube with no partner can be selected; a linked tube falls through to ordinary
            // placement at the end.
            if (be instanceof TubeBlockEntity tube && tube.getPartner() == null) {
                if (!level.isClientSide) {
                    data.putLong(START_KEY, clicked.asLong());
                    stack.set(DataComponents.CUSTOM_DATA, CustomData.of(data));
                    message(player, "blazecakery.tube.selected");
                }
                return InteractionResult.sidedSuccess(level.isClientSide);
            }
        }

        if (data.contains(START_KEY)) {
            BlockPos start = BlockPos.of(data.getLong(START_KEY));
            BlockState startState = level.getBlockState(start);
            // The stored start is checked again because it may have been broken, replaced or
            // linked since it was selected.
            boolean startValid = startState.getBlock() instanceof TubeBlock
                    && level.getBlockEntity(start) instanceof TubeBlockEntity sbe
                    && sbe.getPartner() == null;
            // This branch clears the selection on whichever side reaches it, not only the server.
            if (!startValid) {
                clearStart(stack, data);
                message(player, "blazecakery.tube.selection_lost");
                return InteractionResult.FAIL;
            }
            if (clicked.equals(start)) {
                if (!level.isClientSide) {
                    clearStart(stack, data);
                    message(player, "blazecakery.tube.deselected");
                }
                return InteractionResult.sidedSuccess(level.isClientSide);
            }

            // Clicking a solid block directly next to the start that has an inventory
            // sets the start's output side towards it.
            final BlockPos adj = clicked.subtract(start);
            // A sum of 1 means the clicked block shares a face with the start, e.g. start (0,64,0)
            // and clicked (0,65,0) give 1 and direction UP.
            final int adjMan = Math.abs(adj.getX()) + Math.abs(adj.getY()) + Math.abs(adj.getZ());
            if (adjMan == 1 && !clickedState.canBeReplaced()) {
                Direction dir = Direction.fromDelta(adj.getX(), adj.getY(), adj.getZ());
                // The start's FACING side is never used as the output side.
                if (dir != null
                        && dir != startState.getValue(TubeBlock.FACING)
                        && TubeBlock.hasInventory(level, start, dir)) {
                    if (!level.isClientSide) {
                        level.setBlock(start, startState.setValue(TubeBlock.OUT, dir).setValue(
                                TubeBlock.ARROW, TubeBlock.arrowFor(dir)), Block.UPDATE_ALL);
                        clearStart(stack, data);
                        message(player, "blazecakery.tube.out_side", dir.getName());
                    }
                    return InteractionResult.sidedSuccess(level.isClientSide);
                }
            }

            // Uses the cell BlockItem would place into: a replaceable clicked cell itself,
            // otherwise the neighbour on the clicked face.
            final BlockPos place = clickedState.canBeReplaced()
                    ? clicked
                    : clicked.relative(context.getClickedFace());
            final BlockPos d = place.subtract(start);
            // Every axis-aligned route covers manhattan + 1 cells counting both ends, e.g. start
            // (0,64,0) to (3,65,-2) gives 6, so 7 cells, rejected when the limit is 6.
            final int manhattan = Math.abs(d.getX()) + Math.abs(d.getY()) + Math.abs(d.getZ());
            final int maxLength = Config.TUBE_MAX_LENGTH.get();
            // Zero means the new tube would sit on the start itself.
            if (manhattan == 0) {
                message(player, "blazecakery.tube.cant_place");
                return InteractionResult.FAIL;
            }
            if (manhattan + 1 > maxLength) {
                message(player, "blazecakery.tube.too_far");
                return InteractionResult.FAIL;
            }

            // The route leaves the start opposite its FACING.
            final Direction startExit = startState.getValue(TubeBlock.FACING).getOpposite();
            // Holds {corner1, corner2}; both are null for a straight route and corner2 is null for
            // one bend.
            final BlockPos[] route = TubePath.chooseRoute(level, start, startExit, place);
            if (route == null) {
                message(player, "blazecakery.tube.blocked");
                return InteractionResult.FAIL;
            }

            // Place from the exact clicked cell when it is replaceable, otherwise from adjacent.
            final InteractionResult placed = super.useOn(context);
            if (!level.isClientSide) {
                if (placed.consumesAction()) {
                    // Linking only follows a placement that consumed the action; otherwise the
                    // selection is kept.
                    TubeBlockEntity.link(level, start, place, route[0], route[1]);
                    clearStart(stack, data);
                    message(player, "blazecakery.tube.connected");
                } else {
                    message(player, "blazecakery.tube.cant_place");
                }
            }
            return placed;
        }

        // No selection and no free tube clicked: place the block normally.
        return super.useOn(context);
    }

    /**
     * Drops the whole component when the start key was its only entry, so no empty custom data is
     * left on the stack.
     */
    private static void clearStart(final ItemStack stack, final CompoundTag data) {
        data.remove(START_KEY);
        if (data.isEmpty()) {
            stack.remove(DataComponents.CUSTOM_DATA);
        } else {
            stack.set(DataComponents.CUSTOM_DATA, CustomData.of(data));
        }
    }

    /**
     * A null player, as with non-player use, gets no message; true shows the text above the
     * hotbar.
     */
    private static void message(final Player player, final String key, final Object... args) {
        if (player != null) {
            player.displayClientMessage(Component.translatable(key, args), true);
        }
    }
}
