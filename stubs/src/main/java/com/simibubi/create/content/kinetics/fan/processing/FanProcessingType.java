// Stand-in for the host (Create 6).
package com.simibubi.create.content.kinetics.fan.processing;

import com.simibubi.create.api.registry.CreateRegistries;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/** A processing an air current applies to items, selected by the block it passes. */
public interface FanProcessingType {
    boolean isValidAt(Level level, BlockPos pos);

    int getPriority();

    boolean canProcess(ItemStack stack, Level level);

    List<ItemStack> process(ItemStack stack, Level level);

    /**
     * These three do nothing unless a type overrides them; in Create each type must implement
     * them.
     */
    default void spawnProcessingParticles(Level level, Vec3 pos) {}
    default void morphAirFlow(AirFlowParticleAccess particleAccess, RandomSource random) {}
    default void affectEntity(Entity entity, Level level) {}

    static FanProcessingType getAt(Level level, BlockPos pos) {
        var types = BuiltInRegistries.registry(CreateRegistries.FAN_PROCESSING_TYPE);
        FanProcessingType best = null;
        for (var id : types.keySet()) {
            FanProcessingType type = types.get(id);
            if ((best == null || type.getPriority() > best.getPriority()) && type.isValidAt(level, pos)) best = type;
        }
        return best;
    }

    /** The air flow particles a type may change. */
    interface AirFlowParticleAccess {}
}
