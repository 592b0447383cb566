/*
 * Exercises item tubes through Host, on a fresh world per test: chests are filled through their
 * item handler, blocks are used by clicking, and outcomes are read from chest contents, block
 * states, tube block entities and the translation key of the player's last message. linkedPair()
 * builds the common layout: a tube on chest A, selected, then linked by clicking chest B, which
 * places the partner tube on B. The remaining tests cover transfer timing, output-side choice,
 * link breakage, wrench reversal, the brass filter, fan processing beside a tube, rendering and
 * TubePath's routing on its own.
 */
package dev.emir.blazecakery;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.emir.blazecakery.content.tube.TubeBlock;
import dev.emir.blazecakery.content.tube.TubeBlockEntity;
import dev.emir.blazecakery.content.tube.TubePath;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.items.IItemHandler;
import net.neoforged.neoforge.items.ItemHandlerHelper;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import standin.CreateContent;
import standin.Host;
import standin.Sides;

/** Item tubes: single cores, linked pairs, wrench, filter, fan processing and rendering. */
class TubeTest {
    /**
     * The tubes sit one block above these chests at y = 65; B's tube is 2 east and 1 south of A's.
     */
    private static final BlockPos A = new BlockPos(0, 64, 0);
    /**
     * The route from (0,65,0) to (2,65,1) runs along x first, so its segments are (1,65,0) and
     * (2,65,0).
     */
    private static final BlockPos B = new BlockPos(2, 64, 1);

    @BeforeEach
    void world() {
        Host.load();
        // A new world per test keeps tubes, segments and chests from one test out of the next.
        Host.newWorld();
    }

    private static BlockPos chest(BlockPos pos, ItemStack... contents) {
        Host.place(pos, Blocks.CHEST.defaultBlockState());
        // insertItemStacked merges into matching stacks before using empty slots, so 10
        // cobblestone and 10 sand take one slot each.
        for (ItemStack stack : contents) ItemHandlerHelper.insertItemStacked(handler(pos), stack, false);
        return pos;
    }

    private static IItemHandler handler(BlockPos pos) {
        // The capability is asked for with no side, which gives the chest's whole inventory.
        return Host.server().getCapability(Capabilities.ItemHandler.BLOCK, pos, null);
    }

    private static ItemStack tube() {
        return new ItemStack(BlazeCakery.ITEM_TUBE_ITEM.get());
    }

    /**
     * Counts the item across every slot, so split stacks are summed.
     */
    private static int count(BlockPos pos, Item item) {
        IItemHandler handler = handler(pos);
        int n = 0;
        for (int i = 0; i < handler.getSlots(); i++) {
            if (handler.getStackInSlot(i).is(item)) n += handler.getStackInSlot(i).getCount();
        }
        return n;
    }

    private static String lastMessage() {
        // Messages are compared by the translation key of the newest message, so the key must come
        // from a MutableComponent.
        return ((MutableComponent) Sides.serverPlayer.messages.get(Sides.serverPlayer.messages.size() - 1)).getKey();
    }

    private static TubeBlockEntity be(BlockPos pos) {
        return (TubeBlockEntity) Host.server().getBlockEntity(pos);
    }

    /** Chest A with a tube on top, chest B with a tube on top, the two tubes linked. */
    private static void linkedPair(ItemStack... inA) {
        chest(A, inA);
        chest(B);
        // Places the first tube on top of chest A at A.above().
        Host.click(A, Direction.UP, tube(), true);
        ItemStack linker = tube();
        // Clicking the placed tube with a tube item stores it as the start of a link; the player
        // is told it was selected.
        Host.click(A.above(), Direction.UP, linker);
        assertEquals("blazecakery.tube.selected", lastMessage());
        // Clicking chest B with the same item places the partner tube on B and links the pair.
        Host.click(B, Direction.UP, linker, true);
        assertEquals("blazecakery.tube.connected", lastMessage());
    }

    @Test
    void singleCoreMovesSixteenItemsEveryEightTicks() {
        // 40 cobblestone below: the first transfer happens on the first tick and the next only 8
        // ticks later, leaving 40 - 32 = 8 behind.
        BlockPos below = chest(A, new ItemStack(Items.COBBLESTONE, 40));
        Host.click(A, Direction.UP, tube(), true);
        BlockPos above = chest(A.offset(0, 2, 0));
        Host.tick(1);
        assertEquals(16, count(above, Items.COBBLESTONE));
        Host.tick(7);
        assertEquals(16, count(above, Items.COBBLESTONE));
        Host.tick(1);
        assertEquals(32, count(above, Items.COBBLESTONE));
        assertEquals(8, count(below, Items.COBBLESTONE));
    }

    @Test
    void placedCoreRoutesItsOutputToTheOnlyNeighbouringInventory() {
        chest(A);
        chest(A.above().east());
        Host.click(A, Direction.UP, tube(), true);
        // The only inventory beside the new tube is the chest to its east, so OUT points east.
        assertEquals(Direction.EAST, Host.server().getBlockState(A.above()).getValue(TubeBlock.OUT));
        chest(new BlockPos(5, 64, 0));
        chest(new BlockPos(5, 65, 1));
        chest(new BlockPos(5, 65, -1));
        Host.click(new BlockPos(5, 64, 0), Direction.UP, tube(), true);
        // This tube has chests on both the south and north sides and none to pick from alone, so
        // OUT stays UP.
        assertEquals(Direction.UP, Host.server().getBlockState(new BlockPos(5, 65, 0)).getValue(TubeBlock.OUT));
    }

    @Test
    void linkedPairFillsItsRouteCarriesItemsAndSeversWhenASegmentBreaks() {
        linkedPair(new ItemStack(Items.COBBLESTONE, 20));
        assertEquals(BlazeCakery.ITEM_TUBE.get(), Host.server().getBlockState(B.above()).getBlock());
        // These two cells are the route between the linked tubes, filled with segment blocks.
        BlockPos seg1 = new BlockPos(1, 65, 0);
        BlockPos seg2 = new BlockPos(2, 65, 0);
        assertTrue(Host.server().getBlockState(seg1).is(BlazeCakery.TUBE_SEGMENT.get()));
        assertTrue(Host.server().getBlockState(seg2).is(BlazeCakery.TUBE_SEGMENT.get()));
        // Nine ticks span two transfers 8 ticks apart, enough for 16 + 4 = 20 items.
        Host.tick(9);
        assertEquals(20, count(B, Items.COBBLESTONE));

        Host.server().destroyBlock(seg2, true);
        // Breaking a segment is not noticed at once. Within 8 ticks both ends drop their partner
        // and the remaining segment is removed too.
        Host.tick(8);
        assertNull(be(A.above()).getPartner());
        assertNull(be(B.above()).getPartner());
        assertTrue(Host.server().getBlockState(seg1).isAir());
    }

    @Test
    void breakingAnEndUnlinksThePartnerAndRemovesTheSegments() {
        linkedPair();
        Host.server().destroyBlock(B.above(), true);
        // Breaking an end tube unlinks its partner and clears the route straight away, with no
        // tick needed.
        assertNull(be(A.above()).getPartner());
        assertTrue(Host.server().getBlockState(new BlockPos(1, 65, 0)).isAir());
        assertTrue(Host.server().getBlockState(new BlockPos(2, 65, 0)).isAir());
    }

    @Test
    void aStaleInputSideLeavesItsPartnersNewLinkAndItsSharedSegmentAlone() {
        linkedPair();
        // c is the cell north of B's tube. Linking c to B's tube gives B's tube a new partner
        // while A's tube still points at it.
        BlockPos c = new BlockPos(2, 65, -1);
        Host.place(c, BlazeCakery.ITEM_TUBE.get().defaultBlockState());
        TubeBlockEntity.link(Host.server(), c, B.above(), null, null);
        Host.tick(16);
        assertNull(be(A.above()).getPartner());
        // After 16 ticks, A's stale link is dropped but B's new link to c survives.
        assertEquals(c, be(B.above()).getPartner());
        // A's route loses only the cell the new route does not use. The cell (2,65,0) lies on the
        // route from c to B's tube as well, so it stays.
        assertTrue(Host.server().getBlockState(new BlockPos(1, 65, 0)).isAir());
        assertTrue(Host.server().getBlockState(new BlockPos(2, 65, 0)).is(BlazeCakery.TUBE_SEGMENT.get()));
    }

    @Test
    void tubeItemRefusesFarBlockedAndLostStartsAndChoosesTheOutputSide() {
        chest(A);
        Host.click(A, Direction.UP, tube(), true);
        ItemStack linker = tube();
        Host.click(A.above(), Direction.UP, linker);
        Host.click(new BlockPos(4, 64, 1), Direction.UP, linker);
        // A tube at (4,65,1) would be too far from A's tube; the selection is kept for the next
        // click.
        assertEquals("blazecakery.tube.too_far", lastMessage());
        // The stone above A's tube and the stone east of it block both first steps out of the
        // start.
        Host.place(new BlockPos(0, 66, 0), Blocks.STONE.defaultBlockState());
        Host.place(new BlockPos(1, 65, 0), Blocks.STONE.defaultBlockState());
        Host.click(new BlockPos(1, 66, 0), Direction.UP, linker);
        // A blocked route places nothing, so (1,66,0) stays air.
        assertEquals("blazecakery.tube.blocked", lastMessage());
        assertTrue(Host.server().getBlockState(new BlockPos(1, 66, 0)).isAir());
        Host.click(A.above(), Direction.UP, linker);
        // Clicking the selected tube again clears the selection.
        assertEquals("blazecakery.tube.deselected", lastMessage());

        chest(A.above().west());
        Host.click(A.above(), Direction.UP, linker);
        // Clicking an inventory beside the selected tube sets its output side toward that
        // inventory instead of linking.
        Host.click(A.above().west(), Direction.UP, linker, true);
        assertEquals("blazecakery.tube.out_side", lastMessage());
        assertEquals(Direction.WEST, Host.server().getBlockState(A.above()).getValue(TubeBlock.OUT));

        Host.click(A.above(), Direction.UP, linker);
        Host.server().removeBlock(A.above(), false);
        // The selected tube is gone, so the next click reports a lost selection rather than
        // placing a tube.
        Host.click(new BlockPos(2, 64, 0), Direction.UP, linker);
        assertEquals("blazecakery.tube.selection_lost", lastMessage());
    }

    @Test
    void wrenchReversesALinkedPairAndSwapsAnUnlinkedCoresFaces() {
        linkedPair();
        // The wrench on a linked tube reverses the whole pair: B's tube becomes the input and A's
        // the output.
        Host.click(B.above(), Direction.NORTH, new ItemStack(CreateContent.WRENCH));
        assertEquals("blazecakery.tube.flipped", lastMessage());
        assertEquals(List.of(false, true), List.of(be(A.above()).isInput(), be(B.above()).isInput()));
        handler(B).insertItem(0, new ItemStack(Items.COBBLESTONE, 5), false);
        Host.tick(9);
        // Items put into chest B now reach chest A within two transfers.
        assertEquals(5, count(A, Items.COBBLESTONE));

        Host.place(new BlockPos(5, 64, 0), Blocks.STONE.defaultBlockState());
        Host.click(new BlockPos(5, 64, 0), Direction.UP, tube());
        Host.click(new BlockPos(5, 65, 0), Direction.NORTH, new ItemStack(CreateContent.WRENCH));
        BlockState flipped = Host.server().getBlockState(new BlockPos(5, 65, 0));
        // On an unlinked core the wrench swaps its two faces, leaving FACING up and OUT down.
        assertEquals(List.of(Direction.UP, Direction.DOWN), List.of(flipped.getValue(TubeBlock.FACING), flipped.getValue(TubeBlock.OUT)));
    }

    @Test
    void twoBendPairFlowsBackAfterAWrenchAndLeavesNoSegmentWhenItsFarEndBreaks() {
        // A's tube at (0,65,0) and far's tube at (1,66,2) differ on every axis. The route
        // therefore bends twice, through (0,66,0), (1,66,0) and (1,66,1).
        BlockPos far = new BlockPos(1, 65, 2);
        chest(A);
        chest(far);
        Host.click(A, Direction.UP, tube(), true);
        ItemStack linker = tube();
        Host.click(A.above(), Direction.UP, linker);
        Host.click(far, Direction.UP, linker, true);
        List<BlockPos> route = List.of(new BlockPos(0, 66, 0), new BlockPos(1, 66, 0), new BlockPos(1, 66, 1));
        Host.click(far.above(), Direction.NORTH, new ItemStack(CreateContent.WRENCH));
        handler(far).insertItem(0, new ItemStack(Items.COBBLESTONE, 5), false);
        Host.tick(9);
        assertEquals(5, count(A, Items.COBBLESTONE));
        // Reversing the pair keeps all three segments in place.
        assertTrue(route.stream().allMatch(c -> Host.server().getBlockState(c).is(BlazeCakery.TUBE_SEGMENT.get())));

        // A second wrench makes the far end the output again.
        Host.click(far.above(), Direction.NORTH, new ItemStack(CreateContent.WRENCH));
        // With the far tube as output again, breaking it removes every segment of the two-bend
        // route.
        Host.server().destroyBlock(far.above(), true);
        assertTrue(route.stream().allMatch(c -> Host.server().getBlockState(c).isAir()));
    }

    @Test
    void brassFilterLetsOnlyItsItemThroughAndJadeShowsIt() {
        BlockPos below = chest(A, new ItemStack(Items.COBBLESTONE, 10), new ItemStack(Items.SAND, 10));
        Host.click(A, Direction.UP, new ItemStack(BlazeCakery.ITEM_TUBE_BRASS_ITEM.get()), true);
        // Clicking the brass tube while holding sand sets sand as its filter.
        Host.click(A.above(), Direction.NORTH, new ItemStack(Items.SAND, 3));
        assertEquals("blazecakery.tube.filter_set", lastMessage());
        BlockPos above = chest(A.offset(0, 2, 0));
        Host.tick(1);
        // In the first transfer only the 10 sand pass; the 10 cobblestone stay behind.
        assertEquals(List.of(0, 10), List.of(count(above, Items.COBBLESTONE), count(above, Items.SAND)));
        // The Jade tooltip shows the link state first, then the filter item's display name.
        assertEquals(List.of("Not linked", "Filter: " + new ItemStack(Items.SAND).getHoverName().getString()),
                Host.jadeTooltip(A.above()).stream().map(Component::getString).toList());
        // Clicking with an empty hand clears the filter, so the next transfer 8 ticks later takes
        // all the cobblestone.
        Host.click(A.above(), Direction.NORTH, ItemStack.EMPTY);
        assertEquals("blazecakery.tube.filter_cleared", lastMessage());
        Host.tick(8);
        assertEquals(10, count(above, Items.COBBLESTONE));
        assertEquals(0, count(below, Items.COBBLESTONE));
    }

    @Test
    void itemsPassingATubeBesideAProcessingBlockAreProcessed() {
        chest(A, new ItemStack(Items.SAND, 4), new ItemStack(Items.COBBLESTONE, 2));
        Host.click(A, Direction.UP, tube(), true);
        // Soul fire beside the tube processes the items passing through it.
        Host.place(A.above().north(), Blocks.SOUL_FIRE.defaultBlockState());
        BlockPos above = chest(A.offset(0, 2, 0));
        Host.tick(1);
        // All 4 sand arrive as soul sand; the 2 cobblestone pass unchanged.
        assertEquals(List.of(4, 0, 2), List.of(count(above, Items.SOUL_SAND), count(above, Items.SAND),
                count(above, Items.COBBLESTONE)));
    }

    @Test
    void rendererDrawsTheRouteFromTheInputCoreOnly() {
        linkedPair();
        // The route drawing can reach beyond the tube's own block, so the renderer must not be
        // culled off-screen.
        assertTrue(Host.renderer(A.above()).shouldRenderOffScreen(null));
        // Each drawn box is turned into the block cell that holds its minimum corner.
        List<BlockPos> drawn = Host.render(A.above()).stream()
                .map(b -> new BlockPos((int) Math.floor(b.box().minX), (int) Math.floor(b.box().minY),
                        (int) Math.floor(b.box().minZ))).toList();
        // Only the input core draws, one box per segment cell, in route order.
        assertEquals(List.of(new BlockPos(1, 65, 0), new BlockPos(2, 65, 0)), drawn);
        // The output core draws nothing, so the route is not drawn twice.
        assertTrue(Host.render(B.above()).isEmpty());
    }

    @Test
    void pathWalksItsCornersInOrderAndRoutesAroundBlockedCells() {
        // cells lists the cells between start and end, excluding both, through the given corner:
        // from (0,0,0) to the corner (2,0,0), then on toward (2,0,2).
        assertEquals(List.of(new BlockPos(1, 0, 0), new BlockPos(2, 0, 0), new BlockPos(2, 0, 1)),
                TubePath.cells(BlockPos.ZERO, new BlockPos(2, 0, 2), new BlockPos(2, 0, 0), null));
        BlockPos start = new BlockPos(0, 64, 0);
        BlockPos end = new BlockPos(2, 65, 1);
        // A start leaving along Y takes the Y leg first.
        assertArrayEquals(new BlockPos[]{new BlockPos(0, 65, 0), new BlockPos(2, 65, 0)},
                TubePath.chooseRoute(Host.server(), start, Direction.UP, end));
        // A start leaving east takes the X leg first: first to (2,64,0), then up to (2,65,0), then
        // along z to the end.
        assertArrayEquals(new BlockPos[]{new BlockPos(2, 64, 0), new BlockPos(2, 65, 0)},
                TubePath.chooseRoute(Host.server(), start, Direction.EAST, end));
        Host.place(new BlockPos(1, 64, 0), Blocks.STONE.defaultBlockState());
        // With stone at (1,64,0) the X-first route is blocked, so the Y-first route is chosen
        // instead.
        assertArrayEquals(new BlockPos[]{new BlockPos(0, 65, 0), new BlockPos(2, 65, 0)},
                TubePath.chooseRoute(Host.server(), start, Direction.EAST, end));
        // An end straight along the leaving direction needs no corners, so both corners are null.
        assertArrayEquals(new BlockPos[]{null, null}, TubePath.chooseRoute(Host.server(), start, Direction.UP, start.offset(0, 3, 0)));
        Host.place(start.offset(0, 2, 0), Blocks.STONE.defaultBlockState());
        // Stone on the straight line leaves no route at all, so the result is null.
        assertNull(TubePath.chooseRoute(Host.server(), start, Direction.UP, start.offset(0, 3, 0)));
    }
}
