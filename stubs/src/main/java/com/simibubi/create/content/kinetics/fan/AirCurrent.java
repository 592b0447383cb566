// Stand-in for the host (Create 6).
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

/** The cells along {@link #direction}; items in it are processed by the type at their distance. */
public class AirCurrent {
    public final IAirCurrentSource source;
    public Direction direction;
    public boolean pushing;

    public AirCurrent(IAirCurrentSource source) { this.source = source; }

    /** The last processing type within {@code offset} blocks. */
    public FanProcessingType getTypeAt(float offset) {
        Level level = source.getAirCurrentWorld();
        BlockPos origin = source.getAirCurrentPos();
        if (level == null || origin == null || direction == null) return null;
        FanProcessingType found = null;
        for (int i = 1; i <= offset && i <= source.getMaxDistance(); i++) {
            FanProcessingType type = FanProcessingType.getAt(level, origin.relative(direction, i));
            found = type == null ? found : type;
        }
        return found;
    }

    public void tick() {
        Level level = source.getAirCurrentWorld();
        BlockPos origin = source.getAirCurrentPos();
        int reach = Mth.ceil(source.getMaxDistance());
        if (level == null || level.isClientSide || origin == null || direction == null || reach <= 0) return;
        BlockPos a = origin.relative(direction);
        BlockPos b = origin.relative(direction, reach);
        AABB box = new AABB(Math.min(a.getX(), b.getX()), Math.min(a.getY(), b.getY()), Math.min(a.getZ(), b.getZ()),
                Math.max(a.getX(), b.getX()) + 1, Math.max(a.getY(), b.getY()) + 1, Math.max(a.getZ(), b.getZ()) + 1);
        // In this stub an item turns into its result on the first tick it is in range, and the
        // current passes through blocks and moves nothing. In Create, blocks in the way cut the
        // current short, it pushes or pulls entities, and an item must stay in it for some time
        // before it is processed.
        for (ItemEntity item : level.getEntitiesOfClass(ItemEntity.class, box)) {
            // Distance along the current from the source's centre.
            float offset = (float) ((item.getX() - origin.getX() - 0.5) * direction.getStepX()
                    + (item.getY() - origin.getY() - 0.5) * direction.getStepY()
                    + (item.getZ() - origin.getZ() - 0.5) * direction.getStepZ());
            FanProcessingType type = getTypeAt(offset);
            ItemStack stack = item.getItem();
            List<ItemStack> results = type != null && type.canProcess(stack, level) ? type.process(stack, level) : null;
            if (results == null || results.isEmpty()) continue;
            item.setItem(results.get(0));
            for (ItemStack extra : results.subList(1, results.size())) {
                level.addFreshEntity(new ItemEntity(level, item.getX(), item.getY(), item.getZ(), extra));
            }
        }
    }
}
