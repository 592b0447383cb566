package dev.emir.blazecakery.content.gantryups;

import com.simibubi.create.content.contraptions.gantry.GantryContraptionEntity;
import com.simibubi.create.content.kinetics.KineticNetwork;
import com.simibubi.create.content.kinetics.RotationPropagator;
import com.simibubi.create.content.kinetics.base.DirectionalKineticBlock;
import com.simibubi.create.content.kinetics.base.GeneratingKineticBlockEntity;
import com.simibubi.create.content.kinetics.base.KineticBlockEntity;
import com.simibubi.create.content.kinetics.gantry.GantryShaftBlock;
import com.simibubi.create.foundation.blockEntity.behaviour.BlockEntityBehaviour;

import dev.emir.blazecakery.BlazeCakery;

import java.util.List;
import java.util.Objects;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

import org.jetbrains.annotations.Nullable;

/**
 * The Gantry UPS.
 *
 * <p>Normally it passes the mains through and draws 16 SU. When the mains stop while the
 * gantry on its output line is away from home, it switches to backup and generates the
 * last seen speed, with capacity matching the line's demand, until the gantry is back
 * home, gets stuck, or input rotation returns.
 */
public class GantryUpsBlockEntity extends GeneratingKineticBlockEntity {

    /**
     * Half-length along the line axis, used for carriage search, contraption search and grace
     * boxes.
     */
    private static final int SCAN_RANGE = 64;
    /** Maximum number of steps when walking the output line. */
    private static final int WALK_LIMIT = 64;
    private static final float PASSTHROUGH_DRAW = 16f;

    /** Line discovery result for goggle display and transition logic. */
    private static final int LINE_OK = 0, LINE_NO_GANTRY = 1, LINE_DIVIDED = 2;

    @Nullable private BlockPos home;
    @Nullable private BlockPos sideOffset; // carriage relative to the shaft it belongs to
    @Nullable private BlockPos anchor;
    @Nullable private BlockPos failPos;
    private int lineStatus = LINE_NO_GANTRY;
    private float lastSeenSpeed;
    private float storedDemand;
    private boolean inputLooped;

    // Watchdog for a gantry that stops moving during backup — not saved.
    private double lastAxisPos = Double.NaN;
    private int stuckTicks;
    // Set when the watchdog ends backup, so backup is not re-entered until the mains run again.
    private boolean stalled;

    private int scanCooldown;

    public GantryUpsBlockEntity(BlockPos pos, BlockState state) {
        super(BlazeCakery.GANTRY_UPS_BE.get(), pos, state);
    }

    @Nullable
    public BlockPos getHome() {
        return home;
    }

    @Nullable
    public BlockPos getSideOffset() {
        return sideOffset;
    }

    @Nullable
    public BlockPos getAnchor() {
        return anchor;
    }

    @Override
    public void addBehaviours(List<BlockEntityBehaviour> behaviours) {}

    private boolean isBackup() {
        BlockState s = this.getBlockState();
        return s.hasProperty(GantryUpsBlock.BACKUP) && s.getValue(GantryUpsBlock.BACKUP);
    }

    // Backup: generate the last seen speed. Otherwise generate nothing.
    @Override
    public float getGeneratedSpeed() {
        return isBackup() ? lastSeenSpeed : 0f;
    }

    @Override
    public float calculateAddedStressCapacity() {
        // Backup capacity never drops below the passthrough draw: demand 40 gives 40 SU, demand 0
        // still gives 16 SU.
        float c = isBackup() ? Math.max(storedDemand, PASSTHROUGH_DRAW) : 0f;
        // Kept equal to the returned value so the stored capacity matches what was reported.
        this.lastCapacityProvided = c;
        return c;
    }

    @Override
    public float calculateStressApplied() {
        // Backup draws nothing from the line it is feeding; passthrough draws the fixed 16 SU.
        float impact = isBackup() ? 0f : PASSTHROUGH_DRAW;
        this.lastStressApplied = impact;
        return impact;
    }

    // ---- simulation ----------------------------------------------------------------------

    @Override
    public void tick() {
        super.tick();
        if (level == null || level.isClientSide) return;

        // Starting from 0, the first decrement gives -1, so the line is walked on the first server
        // tick and then every 20 ticks.
        if (--scanCooldown <= 0) {
            scanCooldown = 20;
            walkLine();
        }

        if (!isBackup()) {
            float speed = getSpeed();
            if (speed == 0) {
                // Backup starts only with a found line, a recorded home and a nonzero speed seen
                // earlier, since that speed is what gets generated, and not after a watchdog stop.
                if (!stalled && lineStatus == LINE_OK && anchorOnLine() && home != null && lastSeenSpeed != 0) {
                    Direction.Axis axis = lineAxis();
                    BlockPos car = findCarriage(anchor, axis);
                    // Backup is also entered with no carriage block but a contraption entity in
                    // range, meaning the gantry is assembled and moving.
                    if ((car != null && !car.equals(home)) || (car == null && findContraption(anchor, axis) != null)) {
                        // The watchdog is reset before switching so stale samples from a previous
                        // backup cannot end this one.
                        stuckTicks = 0;
                        lastAxisPos = Double.NaN;
                        GantryGrace.claim(level, lineBox(), 6);
                        // The block state drives isBackup(), so the state switches first and
                        // updateGeneratedRotation then picks up the new speed and capacity.
                        KineticBlockEntity.switchToBlockState(level, worldPosition, getBlockState().setValue(GantryUpsBlock.BACKUP, true));
                        updateGeneratedRotation();
                        syncToClient();
                    }
                }
                // Returning before the next line keeps lastSeenSpeed at the last nonzero mains
                // speed.
                return;
            }
            lastSeenSpeed = speed;
            stalled = false;
            // No home yet: record the carriage position while the line is running.
            if (home == null && anchorOnLine()) {
                BlockPos car = findCarriage(anchor, lineAxis());
                if (car != null) {
                    home = car;
                    syncToClient();
                }
            }
            return;
        }

        // Backup mode.

        // Input rotation returned: hand the line back to it.
        float input = inputSpeed();
        // Returning input ends backup with a grace claim over the line.
        if (input != 0) {
            endBackup(true);
            return;
        }

        // The line or home is gone: leave backup.
        if (!anchorOnLine() || home == null) {
            endBackup(false);
            return;
        }

        Direction.Axis axis = lineAxis();
        GantryContraptionEntity ce = findContraption(anchor, axis);
        if (ce != null) {
            double pos = pick(ce.position().x, ce.position().y, ce.position().z, axis);
            // Compares the contraption position with the home block centre: home x = 10 gives
            // 10.5, and within 0.6 counts as home.
            double homeAt = pick(home.getX(), home.getY(), home.getZ(), axis) + 0.5;
            if (Math.abs(pos - homeAt) < 0.6) {
                endBackup(false);
                return;
            }
            // The first sample after a reset is NaN and is skipped. Moving under 0.001 for more
            // than 200 consecutive ticks ends backup.
            if (!Double.isNaN(lastAxisPos) && Math.abs(pos - lastAxisPos) < 0.001) {
                if (++stuckTicks > 200) {
                    stalled = true;
                    endBackup(false);
                }
            } else stuckTicks = 0;
            lastAxisPos = pos;
        } else {
            // With no contraption, the carriage is checked every 5th tick. The check at stuckTicks
            // 61 ends backup whatever it finds, and then holds it off like the stuck watchdog.
            if ((stuckTicks++ % 5) == 0) {
                BlockPos car = findCarriage(anchor, axis);
                stalled = stuckTicks > 60;
                if (car == null || car.equals(home) || stalled) endBackup(false);
            }
        }

        // Match the provided capacity to the network's current demand.
        if (hasNetwork()) {
            KineticNetwork n = getOrCreateNetwork();
            float demand = 0f;
            // Member values are summed and null entries skipped. A negative total is clamped to 0.
            for (Float f : n.members.values()) {
                if (f != null) {
                    demand += f;
                }
            }
            demand = Math.max(0f, demand);
            // The 0.01 threshold avoids a capacity update every tick for float noise.
            if (Math.abs(demand - storedDemand) > 0.01f) {
                storedDemand = demand;
                notifyStressCapacityChange(calculateAddedStressCapacity());
                setChanged();
            }
        }
    }

    // ---- leaving backup ------------------------------------------------------------------

    /** Leave backup mode, first claiming a grace window over the line when requested. */
    private void endBackup(boolean playGrace) {
        stuckTicks = 0;
        lastAxisPos = Double.NaN;
        // A grace claim needs the anchor and its gantry shaft, because lineBox reads its position
        // and axis; with the line gone there is nothing to grace.
        if (playGrace && anchorOnLine()) GantryGrace.claim(level, lineBox(), 6);
        // The live state is read, and the switch happens only if backup is still set. A repeat
        // call then only refreshes rotation and syncs.
        BlockState s = level.getBlockState(worldPosition);
        if (s.hasProperty(GantryUpsBlock.BACKUP) && s.getValue(GantryUpsBlock.BACKUP))
            KineticBlockEntity.switchToBlockState(level, worldPosition, s.setValue(GantryUpsBlock.BACKUP, false));
        updateGeneratedRotation();
        syncToClient();
    }

    /** Box covering the scan range along the line from the anchor, padded 3 blocks across. */
    private AABB lineBox() {
        Direction.Axis axis = lineAxis();
        // Box centred on the anchor centre: anchor (10, 64, 0) on X gives x from -53.5 to 74.5,
        // with y and z padded by 3.
        double x = anchor.getX() + .5, y = anchor.getY() + .5, z = anchor.getZ() + .5;
        int r = SCAN_RANGE;
        return switch (axis) {
            case X -> new AABB(x - r, y - 3, z - 3, x + r, y + 3, z + 3);
            case Y -> new AABB(x - 3, y - r, z - 3, x + 3, y + r, z + 3);
            case Z -> new AABB(x - 3, y - 3, z - r, x + 3, y + 3, z + r);
        };
    }

    // ---- helpers -------------------------------------------------------------------------

    /** Output faces FACING; input is the opposite face. */
    private float inputSpeed() {
        Direction outputDir = getBlockState().getValue(DirectionalKineticBlock.FACING);
        BlockPos inputPos = worldPosition.relative(outputDir.getOpposite());
        BlockEntity inputBe = level.getBlockEntity(inputPos);
        if (!(inputBe instanceof KineticBlockEntity input)) {
            inputLooped = false;
            return 0;
        }
        // Looped: the input sits on our own output network, so it does not count as
        // input; flagged for the goggles.
        if (hasNetwork() && input.hasNetwork() && Objects.equals(input.network, network)) {
            inputLooped = true;
            return 0;
        }
        inputLooped = false;
        return input.getSpeed();
    }

    /** The anchor is set and its block is still a gantry shaft, so lineAxis can read it. */
    private boolean anchorOnLine() {
        return anchor != null && level.getBlockState(anchor).getBlock() instanceof GantryShaftBlock;
    }

    private Direction.Axis lineAxis() {
        // Precondition: anchorOnLine(). Every caller checks it first.
        return level.getBlockState(anchor).getValue(DirectionalKineticBlock.FACING).getAxis();
    }

    // ---- line discovery ------------------------------------------------------------------

    /**
     * Walks rotation connectivity from this device's output, using the same
     * {@code RotationPropagator.isConnected} predicate as propagation. The first gantry
     * shaft reached becomes the anchor; more than one onward connection means the line
     * splits.
     */
    private void walkLine() {
        int oldStatus = lineStatus;
        BlockPos oldAnchor = anchor;
        // Cleared before the walk, so a walk that ends early leaves no stale anchor or fail
        // position.
        anchor = null;
        failPos = null;
        lineStatus = LINE_NO_GANTRY;

        KineticBlockEntity cur = this;
        BlockPos curPos = worldPosition;
        Direction outputDir = getBlockState().getValue(DirectionalKineticBlock.FACING);
        BlockPos nextPos = worldPosition.relative(outputDir);

        // Caps the walk at 64 blocks past the output, so long or looping lines end as no gantry.
        for (int i = 0; i < WALK_LIMIT; i++) {
            BlockEntity beAt = level.getBlockEntity(nextPos);
            if (!(beAt instanceof KineticBlockEntity next)) break;
            // Connection is tested in both directions, as propagation does.
            if (!RotationPropagator.isConnected(cur, next) && !RotationPropagator.isConnected(next, cur)) break;

            if (level.getBlockState(nextPos).getBlock() instanceof GantryShaftBlock) {
                anchor = nextPos;
                lineStatus = LINE_OK;
                break;
            }

            // Advance via isConnected over all six neighbours except the one we came
            // from. More than one qualifying face = the line splits.
            BlockPos np = null;
            int onward = 0;
            for (Direction d : Direction.values()) {
                BlockPos cand = nextPos.relative(d);
                // Skipping the previous block keeps the path from counting as a branch.
                if (cand.equals(curPos)) continue;
                BlockEntity candBe = level.getBlockEntity(cand);
                if (!(candBe instanceof KineticBlockEntity candKbe)) continue;
                if (RotationPropagator.isConnected(next, candKbe) || RotationPropagator.isConnected(candKbe, next)) {
                    onward++;
                    np = cand;
                }
            }
            if (onward > 1) {
                lineStatus = LINE_DIVIDED;
                failPos = nextPos;
                break;
            }
            // A dead end leaves the status as no gantry.
            if (onward == 0) break;
            cur = next;
            curPos = nextPos;
            nextPos = np;
        }

        // Syncs only when status or anchor changed, not on every walk.
        if (lineStatus != oldStatus || !Objects.equals(anchor, oldAnchor)) syncToClient();
    }

    /** Records the carriage found beside a gantry shaft on the line as home. */
    public boolean reRecordHome() {
        if (level == null || !anchorOnLine()) return false;
        BlockPos car = findCarriage(anchor, lineAxis());
        if (car == null) return false;
        home = car;
        syncToClient();
        return true;
    }

    /** Manual fallback: put home {@code sideOffset} from the given shaft cell, which
     *  must be a gantry shaft. */
    public boolean applyManualHome(BlockPos shaftCell) {
        if (level == null || sideOffset == null) return false;
        if (!(level.getBlockState(shaftCell).getBlock() instanceof GantryShaftBlock)) return false;
        // Offset example: shaft (0, 5, 0) with sideOffset (0, 1, 0) gives home (0, 6, 0).
        home = shaftCell.offset(sideOffset);
        syncToClient();
        return true;
    }

    private void syncToClient() {
        setChanged();
        // Persists on both sides, but sends data only from the server.
        if (level != null && !level.isClientSide) sendData();
    }

    /** Find the carriage adjacent to any gantry shaft along the line axis near the
     *  anchor. Also caches the carriage's side offset from its shaft. */
    @Nullable
    private BlockPos findCarriage(BlockPos anyShaft, Direction.Axis lineAxis) {
        // Scans 129 cells along the axis, and the first shaft with a carriage on a side across the
        // axis wins.
        for (int t = -SCAN_RANGE; t <= SCAN_RANGE; t++) {
            BlockPos pos = anyShaft.relative(Direction.get(Direction.AxisDirection.POSITIVE, lineAxis), t);
            if (!(level.getBlockState(pos).getBlock() instanceof GantryShaftBlock)) continue;
            for (Direction d : Direction.values()) {
                if (d.getAxis() == lineAxis) continue;
                BlockPos side = pos.relative(d);
                // Matched by registry id, so only the block registered under that id counts.
                if (BuiltInRegistries.BLOCK.getKey(
                        level.getBlockState(side).getBlock()).toString().equals("create:gantry_carriage")) {
                    // Caching the offset lets applyManualHome rebuild home from any shaft cell.
                    BlockPos offset = side.subtract(pos);
                    if (!offset.equals(sideOffset)) {
                        sideOffset = offset;
                        syncToClient();
                    }
                    return side;
                }
            }
        }
        return null;
    }

    /** The assembled gantry rides the shaft axis near the anchor; find it for tracking. */
    @Nullable
    private GantryContraptionEntity findContraption(BlockPos anyShaft, Direction.Axis lineAxis) {
        double x = anyShaft.getX() + .5, y = anyShaft.getY() + .5, z = anyShaft.getZ() + .5;
        int r = SCAN_RANGE;
        // Box is 64 along the axis and 2 across. If several contraptions are inside, the first one
        // returned is used.
        AABB box = switch (lineAxis) {
            case X -> new AABB(x - r, y - 2, z - 2, x + r, y + 2, z + 2);
            case Y -> new AABB(x - 2, y - r, z - 2, x + 2, y + r, z + 2);
            case Z -> new AABB(x - 2, y - 2, z - r, x + 2, y + 2, z + r);
        };
        List<GantryContraptionEntity> found = level.getEntitiesOfClass(GantryContraptionEntity.class, box);
        return found.isEmpty() ? null : found.get(0);
    }

    private static double pick(double x, double y, double z, Direction.Axis axis) {
        return switch (axis) {
            case X -> x;
            case Y -> y;
            case Z -> z;
        };
    }

    // ---- feedback: goggles ---------------------------------------------------------------

    @Override
    public boolean addToGoggleTooltip(List<Component> tooltip, boolean isPlayerSneaking) {
        super.addToGoggleTooltip(tooltip, isPlayerSneaking);
        tooltip.add(Component.literal("    Gantry UPS").withStyle(ChatFormatting.GOLD));

        switch (lineStatus) {
            case LINE_OK -> tooltip.add(Component.literal("     Line OK — gantry at "
                    + anchor.getX() + ", " + anchor.getY() + ", " + anchor.getZ()).withStyle(ChatFormatting.GREEN));
            case LINE_DIVIDED -> tooltip.add(Component.literal("     Rotation splits at "
                    + (failPos == null ? "?" : failPos.getX() + ", " + failPos.getY() + ", " + failPos.getZ())
                    + " — remove the branch").withStyle(ChatFormatting.RED));
            default -> tooltip.add(Component.literal("     No gantry found along the output line")
                    .withStyle(ChatFormatting.RED));
        }

        if (inputLooped)
            tooltip.add(Component.literal("     Input side is connected to the output network — separate them")
                    .withStyle(ChatFormatting.RED));

        tooltip.add(Component.literal("     Stored speed: " + (int) lastSeenSpeed + " RPM").withStyle(ChatFormatting.GRAY));
        if (home == null)
            tooltip.add(Component.literal("     No home recorded — run the gantry once").withStyle(ChatFormatting.GRAY));
        else {
            tooltip.add(Component.literal("     Home: " + home.getX() + ", " + home.getY() + ", " + home.getZ()).withStyle(ChatFormatting.GRAY));
            tooltip.add(Component.literal(isBackup()
                    ? "     ISLAND MODE — feeding the line (capacity " + (int) storedDemand + " SU)"
                    : "     Passing mains through (drawing 16 SU)")
                    .withStyle(isBackup() ? ChatFormatting.AQUA : ChatFormatting.DARK_GRAY));
        }
        return true;
    }

    // ---- persistence ---------------------------------------------------------------------

    @Override
    protected void write(CompoundTag tag, HolderLookup.Provider registries, boolean clientPacket) {
        super.write(tag, registries, clientPacket);
        // Null positions are left out, and read clears missing keys, so a client packet also
        // clears stale positions.
        if (home != null) tag.putLong("Home", home.asLong());
        if (sideOffset != null) tag.putLong("SideOffset", sideOffset.asLong());
        if (anchor != null) tag.putLong("Anchor", anchor.asLong());
        if (failPos != null) tag.putLong("FailPos", failPos.asLong());
        tag.putInt("LineStatus", lineStatus);
        tag.putFloat("LastSeenSpeed", lastSeenSpeed);
        tag.putFloat("StoredDemand", storedDemand);
    }

    @Override
    protected void read(CompoundTag tag, HolderLookup.Provider registries, boolean clientPacket) {
        super.read(tag, registries, clientPacket);
        home = tag.contains("Home") ? BlockPos.of(tag.getLong("Home")) : null;
        sideOffset = tag.contains("SideOffset") ? BlockPos.of(tag.getLong("SideOffset")) : null;
        anchor = tag.contains("Anchor") ? BlockPos.of(tag.getLong("Anchor")) : null;
        failPos = tag.contains("FailPos") ? BlockPos.of(tag.getLong("FailPos")) : null;
        lineStatus = tag.getInt("LineStatus");
        lastSeenSpeed = tag.getFloat("LastSeenSpeed");
        storedDemand = tag.getFloat("StoredDemand");
    }
}
