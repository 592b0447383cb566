package dev.emir.blazecakery.content.incubator;

import com.simibubi.create.api.equipment.goggles.IHaveGoggleInformation;

import dev.emir.blazecakery.BlazeCakery;
import dev.emir.blazecakery.Config;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.material.Fluids;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.capability.IFluidHandler;
import net.neoforged.neoforge.fluids.capability.templates.FluidTank;
import net.neoforged.neoforge.items.IItemHandler;
import net.neoforged.neoforge.items.ItemStackHandler;

/**
 * Brain of one incubator structure.
 *
 * A structure is a box of adjacent {@link IncubatorBlock}s. Only the bottom
 * north-west block (the "controller") does the real work and holds the
 * state; the other blocks forward to it.
 *
 * The structure's SIZE and the HEAT of the source(s) under it each give a
 * tier; effective level = min(size tier, heat tier), so both matter. Higher
 * level = less time and more eggs per batch.
 *
 * It only produces when ALL of these are satisfied:
 *  - enough Chicken Food is stocked in slot 0 to cover the seeds the batch
 *    will eat (scales with eggs/batch).
 *  - enough water is in the tank for the batch.
 *  - in slot 1, room for all the eggs.
 * Each successful tick adds progress; when ticksPerBatch is reached it burns the
 * seeds, eats the water, and emits eggsPerBatch.
 *
 * Sync is manual: every 20 ticks it tells clients to re-render via
 * sendBlockUpdated. State persists in NBT; monitor data comes from
 * writeMonitorData.
 */
public class IncubatorBlockEntity extends BlockEntity implements IHaveGoggleInformation {

    /** Maximum heat a single source below the structure can contribute. */
    private static final int HEAT_MAX_PER_SOURCE = 3;

    /** Top level of the table. */
    public static final int MAX_LEVEL = 9;

    private int progress = 0;
    private int syncTimer = 0;
    /** Ticks until the next structure re-scan (all shape logic is server-side). */
    private int recalcTimer = 0;
    /** One-shot: re-check this block's connection state once at the first server tick. */
    private boolean healed = false;

    // Values recomputed by recalcStructure() each refresh.
    private int level9 = 0;
    private int body = 0;
    private int heat = 0;
    private int ticksPerBatch = 600;
    private int eggsPerBatch = 4;
    private boolean runnable = false;

    private final ItemStackHandler inventory = new ItemStackHandler(2) {
        @Override protected void onContentsChanged(int slot) { setChanged(); }
        @Override public boolean isItemValid(int slot, ItemStack stack) {
            // Slot 1 must accept eggs, or the batch insert in tick() would fail.
            return slot == 0 ? isFeed(stack) : stack.is(Items.EGG);
        }
    };

    /**
     * Only water is accepted. The 4000 mB capacity is replaced by recalcStructure.
     */
    private final FluidTank water = new FluidTank(4000,
            fs -> fs.getFluid() == Fluids.WATER) {
        @Override protected void onContentsChanged() { setChanged(); }
    };

    /**
     * Exposes the inventory through a filtered IItemHandler wrapper:
     *  - insertItem(0,...) only accepts Chicken Food
     *  - insertItem(1,...) ALWAYS refuses (eggs come from the machine, not from hoppers)
     *  - extractItem(0,...) never returns food (hoppers can't steal the seeds)
     *  - extractItem(1,...) lets hoppers / pipes take EGGS
     */
    private final IItemHandler externalItems = new IItemHandler() {
        @Override public int getSlots() { return 2; }
        @Override public ItemStack getStackInSlot(int slot) { return inventory.getStackInSlot(slot); }
        @Override public ItemStack insertItem(int slot, ItemStack stack, boolean simulate) {
            // Returning the input unchanged means nothing was accepted.
            if (slot != 0 || !isFeed(stack)) return stack;
            return inventory.insertItem(0, stack, simulate);
        }
        @Override public ItemStack extractItem(int slot, int amount, boolean simulate) {
            // Slot 0 is never extractable from outside.
            if (slot != 1) return ItemStack.EMPTY;
            return inventory.extractItem(1, amount, simulate);
        }
        @Override public int getSlotLimit(int slot) { return inventory.getSlotLimit(slot); }
        @Override public boolean isItemValid(int slot, ItemStack stack) {
            return slot == 0 && isFeed(stack);
        }
    };

    public IncubatorBlockEntity(BlockPos pos, BlockState state) {
        super(BlazeCakery.INCUBATOR_BE.get(), pos, state);
    }

    public static boolean isFeed(ItemStack stack) {
        return stack.is(ItemTags.CHICKEN_FOOD);
    }

    // ---------------------------------------------------------------- tick ----

    public void tick() {
        if (level == null || level.isClientSide) return;

        // --- self-heal (once, per loaded BE): re-normalize this block's
        // connection state against its actual neighbours.
        if (!healed) {
            // Set before the work so it runs once per block entity instance. The flag isn't saved,
            // so it runs again after every reload.
            healed = true;
            BlockState cur = getBlockState();
            BlockState fixed = IncubatorBlock.computeConnections(level, worldPosition, cur);
            if (fixed != cur) {
                // UPDATE_ALL notifies neighbours and sends the change to clients. Block states are
                // shared instances, so the identity check is enough to skip a no-op write.
                level.setBlock(worldPosition, fixed, Block.UPDATE_ALL);
            }
        }

        // only the controller block does the actual work; the rest forward here
        if (!isController()) return;

        // re-detect the shape every second (blocks get placed/broken)
        if (--recalcTimer <= 0) {
            // recalcTimer starts at 0, so the first controller tick recalculates at once. Until
            // then runnable is false and nothing is produced.
            recalcTimer = 20;
            recalcStructure();
        }

        // re-sync to the client so the animation and monitor stay fresh
        if (++syncTimer >= 20) {
            syncTimer = 0;
            // The state is unchanged, so it is passed as both old and new. UPDATE_CLIENTS makes
            // the server send getUpdatePacket.
            level.sendBlockUpdated(worldPosition, getBlockState(), getBlockState(), Block.UPDATE_CLIENTS);
        }

        if (!runnable) return;

        // per-batch cost scales with the number of eggs produced
        final int seedsPer = Math.max(0, Config.SEEDS_PER_EGG.get());
        final int waterPer = Math.max(0, Config.WATER_PER_EGG_MB.get());
        final int needSeeds = seedsPer * eggsPerBatch;
        final int needWater = waterPer * eggsPerBatch;

        // Missing inputs pause progress without resetting it.
        if (inventory.getStackInSlot(0).getCount() < needSeeds) return;
        if (water.getFluidAmount() < needWater) return;
        // All-or-nothing: progress waits until the whole batch fits in slot 1.
        if (roomFor(eggsPerBatch) < eggsPerBatch) return;

        // Uses >= because a recalc can lower ticksPerBatch below the current progress; the batch
        // then completes on the next tick.
        progress++;
        if (progress >= ticksPerBatch) {
            progress = 0;
            if (needSeeds > 0) inventory.extractItem(0, needSeeds, false);
            if (needWater > 0) water.drain(needWater, IFluidHandler.FluidAction.EXECUTE);
            // Room was confirmed earlier in this same tick, so the whole batch goes in.
            inventory.insertItem(1, new ItemStack(Items.EGG, eggsPerBatch), false);
            setChanged();
        }
    }

    // ----------------------------------------------------- capacity check ----

    /** How many of {@code want} eggs fit into slot 1. */
    private int roomFor(int want) {
        if (want <= 0) return 0;
        // Dry-run insert. For example, with 14 eggs in a 16-limit slot, want 4 leaves 2 over, so
        // the room is 2.
        ItemStack leftover = inventory.insertItem(1, new ItemStack(Items.EGG, want), true);
        return want - leftover.getCount();
    }

    // ----------------------------------------------- multi-block structure ----

    private boolean isIncubator(BlockPos pos) {
        return level != null && level.getBlockState(pos).is(BlazeCakery.INCUBATOR.get());
    }

    /** True only for the bottom north-west block of its structure (the one that owns the logic). */
    public boolean isController() {
        // Any incubator with no incubator west, north or below counts. In a full box that is only
        // the bottom north-west corner, but separate columns in one group each run as their own
        // controller.
        return !isIncubator(worldPosition.west())
            && !isIncubator(worldPosition.north())
            && !isIncubator(worldPosition.below());
    }

    /** The controller of this structure (== this BE when isController()). */
    public IncubatorBlockEntity getController() {
        if (level == null) return this;
        BlockPos p = worldPosition;
        // One counter spans all three loops and each cap is cumulative. That bounds the walk to
        // about 16 steps per axis and 48 in total.
        int guard = 0;
        while (guard++ < 16 && isIncubator(p.below())) p = p.below();   // walk down to the bottom
        while (guard++ < 32 && isIncubator(p.north())) p = p.north();   // walk north (-Z)
        while (guard++ < 48 && isIncubator(p.west()))  p = p.west();    // walk west (-X)
        // if the found position holds no incubator BE, fall back to self
        return level.getBlockEntity(p) instanceof IncubatorBlockEntity be
            ? be : this;
    }

    /** Controller-only: measure the {@code w×h×d} body against {@link Config#MAX_BODY_BLOCKS}
     *  and the heat against {@link Config#MAX_BURNERS} (3 units each), then scale the level. */
    public void recalcStructure() {
        // width / depth: contiguous along +X / +Z (cap 3)
        int w = 1;
        while (w < 3 && isIncubator(worldPosition.offset(w, 0, 0))) w++;
        // Width and depth are capped at 3 and height at 9, so the body holds at most 3*9*3 = 81
        // blocks.
        int d = 1;
        while (d < 3 && isIncubator(worldPosition.offset(0, 0, d))) d++;

        // height: contiguous along +Y (cap 9)
        int h = 1;
        while (h < 9 && isIncubator(worldPosition.offset(0, h, 0))) h++;

        // how many incubator blocks fill the w×h×d box (foreign blocks
        // inside the box are not counted)
        int b = 0;
        // Only positions inside the box measured along the controller's edges are counted.
        for (int x = 0; x < w; x++)
            for (int y = 0; y < h; y++)
                for (int z = 0; z < d; z++)
                    if (isIncubator(worldPosition.offset(x, y, z))) b++;

        // heat block(s) under the bottom layer, total across the base
        int he = 0;
        // Heat is read only under the w×d footprint.
        for (int x = 0; x < w; x++)
            for (int z = 0; z < d; z++)
                he += heatOf(worldPosition.offset(x, -1, z));

        this.body = b;
        this.heat = he;

        // --- level from the tables ---
        final int maxBody = Math.max(1, Config.MAX_BODY_BLOCKS.get());
        // Both maxima have a floor of 1, so a config of 0 can't cause division by zero.
        final int maxHeat = Math.max(1, Config.MAX_BURNERS.get() * HEAT_MAX_PER_SOURCE);

        // Integer division floors. For example, with maxBody 27 and b = 12: 12*9/27 = 4.
        final int sizeTier = Math.min(MAX_LEVEL, (b * MAX_LEVEL) / maxBody);
        // For example, MAX_BURNERS 4 gives maxHeat 12. With he = 5: 5*9/12 = 45/12 = 3.
        final int heatTier = Math.min(MAX_LEVEL, (he * MAX_LEVEL) / maxHeat);
        // a big-but-cold structure (or a hot-but-tiny one) only delivers the weaker tier
        this.level9 = Math.min(sizeTier, heatTier);
        // Doesn't depend on the level, so level 0 still runs at the MIN_RATE values. b always
        // counts this block itself, so in practice heat decides.
        this.runnable = b > 0 && he > 0;

        // --- interpolate between the min and max rate config by (level/9) ---
        final double t = level9 / (double) MAX_LEVEL;
        final int baseT = Config.MIN_RATE_TICKS.get();
        final int bestT = Config.MAX_RATE_TICKS.get();
        final int baseE = Config.MIN_RATE_EGGS.get();
        final int bestE = Config.MAX_RATE_EGGS.get();
        // Linear blend rounded to the nearest tick. For example, baseT 600, bestT 100 and level 4
        // give t ≈ 0.444, and 600 - 500*0.444 ≈ 378.
        this.ticksPerBatch = (int) Math.round(baseT + (bestT - baseT) * t);
        this.eggsPerBatch  = (int) Math.round(baseE + (bestE - baseE) * t);

        // water tank = 4 buckets per block in the body
        int capacity = 4000 * Math.max(1, b);
        // Only touched when the body size changes. For example, a 2×3×1 body of 6 blocks gives
        // 24000 mB.
        if (water.getCapacity() != capacity) water.setCapacity(capacity);
    }

    /** Heat units contributed by the single block at {@code pos}. */
    private int heatOf(BlockPos pos) {
        BlockState bs = level.getBlockState(pos);
        final ResourceLocation id = BuiltInRegistries.BLOCK.getKey(bs.getBlock());
        final String path = id == null ? "" : id.getPath();

        // blaze burner — 0..3 units by its "blaze" / "heat_level" state
        if (path.contains("blaze_burner")) {
            // Properties are matched by name and value text. Any block whose id path contains
            // blaze_burner is read this way, and the first matching property decides.
            for (Property<?> p : bs.getProperties()) {
                final String n = p.getName();
                if (n.equals("blaze") || n.equals("heat_level")) {
                    final String v = bs.getValue(p).toString().toLowerCase();
                    if (v.contains("seething")) return 3;
                    if (v.contains("kindled") || v.contains("fading")) return 2;
                    if (v.contains("smouldering")) return 1;
                    return 0;                   // inactive / unknown
                }
            }
            // A burner with neither property counts as 2.
            return 2;                           // a burner without a readable state
        }
        if (bs.is(Blocks.MAGMA_BLOCK)) return 1;
        if (bs.is(Blocks.FIRE) || bs.is(Blocks.SOUL_FIRE)) return 1;
        // The fluid-state check also catches lava held by a block other than Blocks.LAVA.
        if (bs.is(Blocks.LAVA) || bs.getFluidState().is(Fluids.LAVA)) return 2;
        if (bs.is(Blocks.CAMPFIRE) || bs.is(Blocks.SOUL_CAMPFIRE)) {
            // getValue throws on a property the state doesn't have, hence the hasProperty guard.
            return (bs.hasProperty(BlockStateProperties.LIT)
                    && bs.getValue(BlockStateProperties.LIT)) ? 1 : 0;
        }
        return 0;
    }

    // ------------------------------------------------------- goggle tooltip ----

    /** Goggle overlay: dumps all the live stats (level, body, heat,
     *  remaining batch time, seeds/water/egg stocks + per-batch costs). Reads
     *  from the controller and force-refreshes the structure first. */
    @Override
    public boolean addToGoggleTooltip(List<Component> tooltip, boolean isPlayerSneaking) {
        final IncubatorBlockEntity ctl = getController();
        // level9, body, heat and the rates aren't in the synced NBT, so they are recomputed here
        // from the world as this side sees it.
        ctl.recalcStructure();

        final int maxHeat = Math.max(1, Config.MAX_BURNERS.get() * HEAT_MAX_PER_SOURCE);
        final int seedsPer = Math.max(0, Config.SEEDS_PER_EGG.get());
        final int waterPer = Math.max(0, Config.WATER_PER_EGG_MB.get());
        final int needSeeds = seedsPer * ctl.eggsPerBatch;
        final int needWater = waterPer * ctl.eggsPerBatch;
        // Clamped because progress can exceed a newly lowered ticksPerBatch.
        final double secLeft  = Math.max(0, ctl.ticksPerBatch - ctl.progress) / 20.0;
        final double secTotal = ctl.ticksPerBatch / 20.0;

        tooltip.add(Component.literal("    Incubator").withStyle(ChatFormatting.GOLD));
        tooltip.add(Component.literal("    Level " + ctl.level9 + " / " + MAX_LEVEL)
            .withStyle(ctl.level9 >= MAX_LEVEL ? ChatFormatting.AQUA : ChatFormatting.WHITE));
        tooltip.add(Component.literal("     Body " + ctl.body + " blocks | Heat " + ctl.heat + " / " + maxHeat)
            .withStyle(ChatFormatting.GRAY));

        if (ctl.level9 < MAX_LEVEL) {
            // next level's requirement: the least n with n*9/maxN reaching it, so rounded up
            final int nextBody = ((ctl.level9 + 1) * Math.max(1, Config.MAX_BODY_BLOCKS.get()) + MAX_LEVEL - 1) / MAX_LEVEL;
            final int nextHeat = ((ctl.level9 + 1) * maxHeat + MAX_LEVEL - 1) / MAX_LEVEL;
            tooltip.add(Component.literal("     Next level: " + nextBody + " blocks + " + nextHeat + " heat")
                .withStyle(ChatFormatting.DARK_GRAY));
        }

        if (ctl.runnable) {
            tooltip.add(Component.literal("    Batch: " + ctl.eggsPerBatch + " eggs / "
                    + String.format("%.1fs", secTotal)
                    + " (next in " + String.format("%.1fs", secLeft) + ")")
                .withStyle(ChatFormatting.WHITE));
        } else {
            // runnable is false when heat is 0, since body always counts this block.
            tooltip.add(Component.literal("    Idle — needs a heat source below")
                .withStyle(ChatFormatting.RED));
        }
        tooltip.add(Component.literal("     Eats " + needSeeds + " seeds + " + needWater + " mB per batch")
            .withStyle(ChatFormatting.GRAY));
        tooltip.add(Component.literal("     Seeds " + ctl.inventory.getStackInSlot(0).getCount()
                + " | Water " + ctl.water.getFluidAmount() + " / " + ctl.water.getCapacity() + " mB"
                + " | Eggs " + ctl.inventory.getStackInSlot(1).getCount())
            .withStyle(ChatFormatting.GRAY));

        return true;
    }

    // ------------------------------------------------------ monitor data ----

    /** Compact NBT snapshot of the controller's live stats. */
    public CompoundTag writeMonitorData() {
        final IncubatorBlockEntity ctl = getController();
        // Same reason as the tooltip: derived fields are recomputed rather than trusted.
        ctl.recalcStructure();
        final CompoundTag tag = new CompoundTag();
        tag.putInt("Level", ctl.level9);
        tag.putInt("Body", ctl.body);
        tag.putInt("Heat", ctl.heat);
        tag.putInt("Progress", ctl.progress);
        tag.putInt("TicksPerBatch", ctl.ticksPerBatch);
        tag.putInt("EggsPerBatch", ctl.eggsPerBatch);
        tag.putBoolean("Runnable", ctl.runnable);
        tag.putInt("Seeds", ctl.inventory.getStackInSlot(0).getCount());
        tag.putInt("Water", ctl.water.getFluidAmount());
        tag.putInt("WaterCap", ctl.water.getCapacity());
        tag.putInt("Eggs", ctl.inventory.getStackInSlot(1).getCount());
        return tag;
    }

    // ------------------------------------------------------ public access ----

    /** Pushes Chicken Food into slot 0. Returns what didn't fit. */
    public ItemStack insertFeed(ItemStack stack) {
        return inventory.insertItem(0, stack, false);
    }

    /** Adds water (in mB) to the internal tank; refuses if it wouldn't all fit. */
    public boolean tryFillWater(int mb) {
        // The whole amount must fit, so a partial fill never happens.
        if (water.getFluidAmount() + mb > water.getCapacity()) return false;
        water.fill(new FluidStack(Fluids.WATER, mb),
            IFluidHandler.FluidAction.EXECUTE);
        return true;
    }

    /** Pulls all the eggs out of slot 1. */
    public ItemStack takeEggs() {
        // Copy before clearing so the returned stack is detached from the slot.
        ItemStack out = inventory.getStackInSlot(1).copy();
        inventory.setStackInSlot(1, ItemStack.EMPTY);
        if (!out.isEmpty()) setChanged();
        return out;
    }

    /** Drops the inventory in-world. */
    public void dropContents() {
        if (level == null) return;
        for (int i = 0; i < inventory.getSlots(); i++) {
            ItemStack s = inventory.getStackInSlot(i);
            if (!s.isEmpty()) {
                Block.popResource(level, worldPosition, s);
                // The slot is cleared after popping so the same stack can't be dropped twice.
                inventory.setStackInSlot(i, ItemStack.EMPTY);
            }
        }
    }

    public IItemHandler getExternalItemHandler() { return externalItems; }
    public IFluidHandler getFluidHandler() { return water; }

    // ------------------------------------------------------------- sync ----

    @Override public CompoundTag getUpdateTag(HolderLookup.Provider registries) {
        CompoundTag tag = new CompoundTag();
        // The update tag carries only inventory, water and progress. Level, body, heat and rates
        // are never sent and must be recomputed on the receiving side.
        saveAdditional(tag, registries);
        return tag;
    }

    @Override public Packet<ClientGamePacketListener> getUpdatePacket() {
        return ClientboundBlockEntityDataPacket.create(this);
    }

    // ------------------------------------------------------------- NBT ----

    @Override protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        tag.put("Inv", inventory.serializeNBT(registries));
        // Capacity isn't written. After a load the tank keeps the constructed 4000 mB limit until
        // the controller's next recalc.
        tag.put("Water", water.writeToNBT(registries, new CompoundTag()));
        tag.putInt("Progress", progress);
    }

    @Override protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        inventory.deserializeNBT(registries, tag.getCompound("Inv"));
        water.readFromNBT(registries, tag.getCompound("Water"));
        // A missing key reads as 0.
        progress = tag.getInt("Progress");
    }
}
