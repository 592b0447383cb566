// Stand-in for the host (Create 6): a kind of fan processing (haunting, ...).
package com.simibubi.create.content.kinetics.fan.processing;

import com.simibubi.create.api.registry.CreateRegistries;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

/** A processing an air current applies to items, selected by the block it passes. */
public interface FanProcessingType {

    boolean isValidAt(Level level, BlockPos pos);

    int getPriority();

    boolean canProcess(ItemStack stack, Level level);

    /** The results, or null when the stack has no recipe here. */
    @Nullable
    List<ItemStack> process(ItemStack stack, Level level);

    void spawnProcessingParticles(Level level, Vec3 pos);

    void morphAirFlow(AirFlowParticleAccess particleAccess, RandomSource random);

    void affectEntity(Entity entity, Level level);

    /** The registered type valid at {@code pos} with the highest priority, or null. */
    @Nullable
    static FanProcessingType getAt(Level level, BlockPos pos) {
        Registry<FanProcessingType> registry = BuiltInRegistries.registry(CreateRegistries.FAN_PROCESSING_TYPE);
        FanProcessingType best = null;
        for (FanProcessingType type : registry) {
            if ((best == null || type.getPriority() > best.getPriority()) && type.isValidAt(level, pos)) {
                best = type;
            }
        }
        return best;
    }

    /** What a type may change on the air flow particles; the stand-in draws none. */
    interface AirFlowParticleAccess {}
}
