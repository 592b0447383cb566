// Stand-in for the host (Create 6): the air current in front of a fan.
package com.simibubi.create.content.kinetics.fan;

import com.simibubi.create.content.kinetics.fan.processing.FanProcessingType;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

import org.jetbrains.annotations.Nullable;

/**
 * The cells along {@link #direction} from the source, up to its max distance. Items in it are
 * processed by the type found at their distance. The mod's mixin targets {@link #getTypeAt}.
 */
public class AirCurrent {

    public final IAirCurrentSource source;
    public Direction direction;
    /** True when the air blows away from the source, false when it pulls toward it. */
    public boolean pushing;

    public AirCurrent(IAirCurrentSource source) { this.source = source; }

    /**
     * The processing for an item {@code offset} blocks from the source: the last processing block
     * between the source and the item, as the air carries the item past it.
     */
    @Nullable
    public FanProcessingType getTypeAt(float offset) {
        Level level = source.getAirCurrentWorld();
        BlockPos origin = source.getAirCurrentPos();
        if (level == null || origin == null || direction == null) {
            return null;
        }
        FanProcessingType found = null;
        for (int i = 1; i <= offset && i <= source.getMaxDistance(); i++) {
            FanProcessingType type = FanProcessingType.getAt(level, origin.relative(direction, i));
            if (type != null) {
                found = type;
            }
        }
        return found;
    }

    /** Processes the item entities inside the current, on the server. */
    public void tick() {
        Level level = source.getAirCurrentWorld();
        BlockPos origin = source.getAirCurrentPos();
        int reach = Mth.ceil(source.getMaxDistance());
        if (level == null || level.isClientSide || origin == null || direction == null || reach <= 0) {
            return;
        }
        BlockPos first = origin.relative(direction);
        BlockPos last = origin.relative(direction, reach);
        AABB box = new AABB(Math.min(first.getX(), last.getX()), Math.min(first.getY(), last.getY()),
                Math.min(first.getZ(), last.getZ()), Math.max(first.getX(), last.getX()) + 1,
                Math.max(first.getY(), last.getY()) + 1, Math.max(first.getZ(), last.getZ()) + 1);
        for (ItemEntity item : level.getEntitiesOfClass(ItemEntity.class, box)) {
            // Distance along the current from the source's centre.
            float offset = (float) ((item.getX() - origin.getX() - 0.5) * direction.getStepX()
                    + (item.getY() - origin.getY() - 0.5) * direction.getStepY()
                    + (item.getZ() - origin.getZ() - 0.5) * direction.getStepZ());
            FanProcessingType type = getTypeAt(offset);
            ItemStack stack = item.getItem();
            if (type == null || stack.isEmpty() || !type.canProcess(stack, level)) {
                continue;
            }
            List<ItemStack> results = type.process(stack, level);
            if (results == null) {
                continue;
            }
            if (results.isEmpty()) {
                item.discard();
                continue;
            }
            item.setItem(results.get(0));
            for (ItemStack extra : results.subList(1, results.size())) {
                level.addFreshEntity(new ItemEntity(level, item.getX(), item.getY(), item.getZ(), extra));
            }
        }
    }
}
