package dev.emir.blazecakery.content.tube;

import com.simibubi.create.content.kinetics.fan.processing.FanProcessingType;

import dev.emir.blazecakery.BlazeCakery;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.items.IItemHandler;
import net.neoforged.neoforge.items.ItemHandlerHelper;

import org.jetbrains.annotations.Nullable;

/**
 * Tube block entity. Every {@link #TRANSFER_INTERVAL} ticks moves up to
 * {@link #TRANSFER_BUDGET} items from the inventory at the input face, either to
 * this core's own output face or, when linked, to the partner's input face. Items
 * pass through any Create fan processing found next to the route before insertion.
 * {@link ItemHandlerHelper#insertItemStacked} is used so destinations stack correctly.
 */
public class TubeBlockEntity extends BlockEntity {

    /**
     * 16 items every 8 ticks is at most 2 items per tick, or 40 per second at 20 ticks per second.
     */
    private static final int TRANSFER_INTERVAL = 8;  // ticks between transfers (~0.4 s)
    private static final int TRANSFER_BUDGET = 16;   // items per transfer

    /**
     * link() writes the corners to each end in its own travel order, so either end walks the route
     * from itself. The partner fields point at each other.
     */
    @Nullable private BlockPos partner;
    /** Optional route waypoints between the linked pair. */
    @Nullable private BlockPos corner;
    @Nullable private BlockPos corner2;
    /** True on the side that extracts and sends; false on the receiving side. */
    private boolean input;
    private ItemStack filter = ItemStack.EMPTY;
    /**
     * Counts down to zero. A fresh entity starts at 0, so its first tick transfers at once.
     */
    private int cooldown;

    public TubeBlockEntity(BlockPos pos, BlockState state) {
        super(BlazeCakery.TUBE_BE.get(), pos, state);
    }

    @Nullable
    public BlockPos getPartner() {
        return this.partner;
    }

    @Nullable
    public BlockPos getCorner() {
        return this.corner;
    }

    @Nullable
    public BlockPos getCorner2() {
        return this.corner2;
    }

    public boolean isInput() {
        return this.input;
    }

    public ItemStack getFilter() {
        return this.filter;
    }

    public void setFilter(ItemStack stack) {
        this.filter = stack;
        this.setChanged();
    }

    public void tick() {
        if (this.level == null || this.level.isClientSide) {
            return;
        }
        if (this.partner == null) {
            if (--this.cooldown > 0) {
                return;
            }
            this.cooldown = TRANSFER_INTERVAL;
            BlockState state = this.getBlockState();
            Direction inFace = state.getValue(TubeBlock.FACING);
            Direction outFace = state.getValue(TubeBlock.OUT);
            // Stops a core from pulling from and pushing to the same inventory.
            if (outFace == inFace) {
                return;
            }
            IItemHandler src = this.level.getCapability(Capabilities.ItemHandler.BLOCK,
                this.worldPosition.relative(inFace), inFace.getOpposite());
            IItemHandler dst = this.level.getCapability(Capabilities.ItemHandler.BLOCK,
                this.worldPosition.relative(outFace), outFace.getOpposite());
            this.moveItems(src, dst);
            return;
        }
        // The receiving side never counts down its cooldown. All transfer work for a pair runs on
        // the input side.
        if (!this.input) {
            return; // only the input side pulls
        }
        if (--this.cooldown > 0) {
            return;
        }
        this.cooldown = TRANSFER_INTERVAL;

        // The link stays valid only while the partner points back here and every path cell is
        // still a segment. Otherwise the whole link is severed and the remaining segments are
        // removed.
        if (this.level.getBlockEntity(this.partner) instanceof TubeBlockEntity other
            && other.partner != null && other.partner.equals(this.worldPosition)) {
            for (BlockPos cell : TubePath.cells(this.worldPosition, this.partner, this.corner, this.corner2)) {
                if (!this.level.getBlockState(cell).is(BlazeCakery.TUBE_SEGMENT.get())) {
                    this.severLink(); // a tunnel segment is missing
                    return;
                }
            }
        } else {
            this.severLink(); // partner missing or re-linked elsewhere
            return;
        }

        Direction inFace = this.getBlockState().getValue(TubeBlock.FACING);
        // The destination is the partner's FACING face, so a linked pair delivers through the
        // partner's input face, not its OUT.
        Direction outFace = other.getBlockState().getValue(TubeBlock.FACING);
        IItemHandler src = this.level.getCapability(Capabilities.ItemHandler.BLOCK,
            this.worldPosition.relative(inFace), inFace.getOpposite());
        IItemHandler dst = this.level.getCapability(Capabilities.ItemHandler.BLOCK,
            this.partner.relative(outFace), outFace.getOpposite());
        this.moveItems(src, dst);
    }

    /**
     * Does nothing if either end has no item handler. The budget counts single items across all
     * slots.
     */
    private void moveItems(@Nullable IItemHandler src, @Nullable IItemHandler dst) {
        if (src == null || dst == null) {
            return;
        }
        FanProcessingType processing = this.findProcessing();
        int budget = TRANSFER_BUDGET;
        for (int slot = 0; slot < src.getSlots() && budget > 0; slot++) {
            // A simulated extract, capped at the remaining budget.
            ItemStack peek = src.extractItem(slot, budget, true);
            if (peek.isEmpty()) {
                continue;
            }
            if (!this.filter.isEmpty() && !ItemStack.isSameItem(peek, this.filter)) {
                continue; // item filter blocks this stack
            }

            // Processed items: stream one at a time, committing the extract only
            // when all outputs fit the destination.
            if (processing != null && processing.canProcess(peek, this.level)) {
                // A one-item probe picks the processing path. If it returns null, the stack falls
                // through to the plain push.
                List<ItemStack> probe = processing.process(peek.copyWithCount(1), this.level);
                if (probe != null) {
                    // One item per pass, and every result must fit the destination in simulation
                    // before anything is extracted.
                    while (budget > 0) {
                        ItemStack one = src.extractItem(slot, 1, true);
                        if (one.isEmpty() || !processing.canProcess(one, this.level)) {
                            break;
                        }
                        List<ItemStack> results = processing.process(one.copyWithCount(1), this.level);
                        if (results == null) {
                            break;
                        }
                        boolean fits = true;
                        for (ItemStack out : results) {
                            if (!ItemHandlerHelper.insertItemStacked(dst, out.copy(), true).isEmpty()) {
                                fits = false;
                                break;
                            }
                        }
                        if (!fits) {
                            break;
                        }
                        src.extractItem(slot, 1, false);
                        for (ItemStack out : results) {
                            ItemHandlerHelper.insertItemStacked(dst, out.copy(), false);
                        }
                        budget--;
                    }
                    // A processable slot is never plain-pushed, even when the loop stopped because
                    // the destination was full.
                    continue;
                }
            }

            // Plain 1:1 push (also the fallback when processing yields nothing).
            // insertItemStacked merges into partial destination stacks.
            ItemStack leftover = ItemHandlerHelper.insertItemStacked(dst, peek, true);
            // Example: peek 16 and leftover 5 gives moved 11.
            int moved = peek.getCount() - leftover.getCount();
            if (moved > 0) {
                ItemStack pulled = src.extractItem(slot, moved, false);
                ItemHandlerHelper.insertItemStacked(dst, pulled, false);
                budget -= moved;
            }
        }
    }

    @Nullable
    private FanProcessingType findProcessing() {
        if (this.level == null) {
            return null;
        }
        // The search order is this core, then the path cells, then the partner. The first fan
        // processing found next to any of them is used.
        List<BlockPos> route = new ArrayList<>();
        route.add(this.worldPosition);
        if (this.partner != null) {
            route.addAll(TubePath.cells(this.worldPosition, this.partner, this.corner, this.corner2));
            route.add(this.partner);
        }
        for (BlockPos cell : route) {
            for (Direction d : Direction.values()) {
                FanProcessingType type = FanProcessingType.getAt(this.level, cell.relative(d));
                if (type != null) {
                    return type;
                }
            }
        }
        return null;
    }

    /** Reverses the direction of flow for both cubes in a linked pair. */
    public boolean flipFlow() {
        // Returns false when unlinked or when the partner entity is gone. The caller shows its
        // message only on true.
        if (this.level == null || this.partner == null) {
            return false;
        }
        if (!(this.level.getBlockEntity(this.partner) instanceof TubeBlockEntity other)) {
            return false;
        }
        this.input = !this.input;
        other.input = !other.input;
        // Arrows flip with the flow: repaint the whole pair to match.
        TubeBlockEntity in = this.input ? this : other;
        TubeBlockEntity out = this.input ? other : this;
        paintPair(this.level, in.worldPosition, out.worldPosition);
        this.syncToClient();
        other.syncToClient();
        return true;
    }

    /** Links two tube cores bidirectionally and fills the tunnel segments. */
    public static void link(Level level, BlockPos a, BlockPos b,
                            @Nullable BlockPos corner1, @Nullable BlockPos corner2) {
        // a becomes the extracting side and b the receiving side. The segment blocks replace
        // whatever is on the path cells.
        if (!(level.getBlockEntity(a) instanceof TubeBlockEntity ea)) {
            return;
        }
        if (!(level.getBlockEntity(b) instanceof TubeBlockEntity eb)) {
            return;
        }
        ea.partner = b;
        ea.corner = corner1;
        ea.corner2 = corner2;
        ea.input = true;
        eb.partner = a;
        eb.corner = corner2 != null ? corner2 : corner1;
        eb.corner2 = corner2 != null ? corner1 : null;
        eb.input = false;
        for (BlockPos cell : TubePath.cells(a, b, corner1, corner2)) {
            level.setBlock(cell, BlazeCakery.TUBE_SEGMENT.get().defaultBlockState(), Block.UPDATE_ALL);
        }
        paintPair(level, a, b);
        ea.syncToClient();
        eb.syncToClient();
    }

    /** Paints both cubes' arrows from the offset between the input and output cores. */
    private static void paintPair(Level level, BlockPos inputPos, BlockPos outputPos) {
        // Example: input at (0, 64, 0) and output at (5, 64, -2) give (5, -2), which is E. Height
        // is ignored, so a purely vertical pair gets NONE.
        BlockPos d = outputPos.subtract(inputPos);
        TubeBlock.ArrowDir arrow = TubeBlock.ArrowDir.fromFlow(d.getX(), d.getZ());
        setArrow(level, inputPos, arrow);
        setArrow(level, outputPos, arrow);
    }

    private static void setArrow(Level level, BlockPos pos, TubeBlock.ArrowDir arrow) {
        BlockState s = level.getBlockState(pos);
        if (s.getBlock() instanceof TubeBlock) {
            level.setBlock(pos, s.setValue(TubeBlock.ARROW, arrow), Block.UPDATE_ALL);
        }
    }

    private void removeSegments() {
        if (this.level == null || this.partner == null) {
            return;
        }
        // A partner re-linked elsewhere keeps the segments that its new route shares with this one.
        List<BlockPos> kept = this.level.getBlockEntity(this.partner) instanceof TubeBlockEntity other
            && other.partner != null && !other.partner.equals(this.worldPosition)
            ? TubePath.cells(this.partner, other.partner, other.corner, other.corner2) : List.of();
        for (BlockPos cell : TubePath.cells(this.worldPosition, this.partner, this.corner, this.corner2)) {
            // Only segment blocks are removed. Anything else on the path is left in place.
            if (this.level.getBlockState(cell).is(BlazeCakery.TUBE_SEGMENT.get()) && !kept.contains(cell)) {
                this.level.removeBlock(cell, false);
            }
        }
    }

    /** Breaks the link on both sides and removes the tunnel segments. */
    private void severLink() {
        if (this.level == null || this.partner == null) {
            return;
        }
        // Segments go first, because removeSegments needs partner and corners that are cleared
        // below.
        this.removeSegments();
        // Only a partner that still points back here is unlinked; one re-linked elsewhere keeps its link.
        if (this.level.getBlockEntity(this.partner) instanceof TubeBlockEntity other
            && this.worldPosition.equals(other.partner)) {
            other.partner = null;
            other.corner = null;
            other.corner2 = null;
            other.input = false;
            other.clearVisual();
            other.syncToClient();
        }
        this.partner = null;
        this.corner = null;
        this.corner2 = null;
        this.input = false;
        this.clearVisual();
        this.syncToClient();
    }

    /** Resets this core's arrow to point along its own output face. */
    private void clearVisual() {
        if (this.level == null) {
            return;
        }
        BlockState s = this.getBlockState();
        if (s.getBlock() instanceof TubeBlock) {
            this.level.setBlock(this.worldPosition,
                s.setValue(TubeBlock.ARROW, TubeBlock.arrowFor(s.getValue(TubeBlock.OUT))),
                Block.UPDATE_ALL);
        }
        this.setChanged();
    }

    /** Clears the link on both sides and removes the tunnel segments; used when this core is removed. */
    public void unlinkPartner() {
        if (this.level == null || this.partner == null) {
            return;
        }
        this.removeSegments();
        // Only a partner that still points back here is unlinked; one re-linked elsewhere keeps its link.
        if (this.level.getBlockEntity(this.partner) instanceof TubeBlockEntity other
            && this.worldPosition.equals(other.partner)) {
            other.partner = null;
            other.corner = null;
            other.corner2 = null;
            other.input = false;
            other.clearVisual();
            other.syncToClient();
        }
        this.partner = null;
        this.corner = null;
        this.corner2 = null;
    }

    /**
     * UPDATE_CLIENTS sends the block to clients without a neighbour update.
     */
    private void syncToClient() {
        this.setChanged();
        if (this.level != null && !this.level.isClientSide) {
            this.level.sendBlockUpdated(this.worldPosition, this.getBlockState(), this.getBlockState(),
                Block.UPDATE_CLIENTS);
        }
    }

    @Override
    public CompoundTag getUpdateTag(HolderLookup.Provider registries) {
        CompoundTag tag = new CompoundTag();
        // The update tag reuses the full save, so clients receive partner, corners, input flag and
        // filter.
        this.saveAdditional(tag, registries);
        return tag;
    }

    @Override
    public Packet<ClientGamePacketListener> getUpdatePacket() {
        return ClientboundBlockEntityDataPacket.create(this);
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        if (this.partner != null) {
            tag.putLong("Partner", this.partner.asLong());
        }
        if (this.corner != null) {
            tag.putLong("Corner", this.corner.asLong());
        }
        if (this.corner2 != null) {
            tag.putLong("Corner2", this.corner2.asLong());
        }
        tag.putBoolean("Input", this.input);
        if (!this.filter.isEmpty()) {
            tag.put("Filter", this.filter.save(registries, new CompoundTag()));
        }
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        // Missing keys load as null. A missing Input loads as false.
        this.partner = tag.contains("Partner") ? BlockPos.of(tag.getLong("Partner")) : null;
        this.corner = tag.contains("Corner") ? BlockPos.of(tag.getLong("Corner")) : null;
        this.corner2 = tag.contains("Corner2") ? BlockPos.of(tag.getLong("Corner2")) : null;
        this.input = tag.getBoolean("Input");
        this.filter = tag.contains("Filter")
            ? ItemStack.parseOptional(registries, tag.getCompound("Filter"))
            : ItemStack.EMPTY;
    }
}
