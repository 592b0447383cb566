// Stand-in for the host (Create 6).
package com.simibubi.create.content.kinetics.base;

import com.simibubi.create.api.equipment.goggles.IHaveGoggleInformation;
import com.simibubi.create.content.kinetics.KineticNetwork;
import com.simibubi.create.content.kinetics.RotationPropagator;
import com.simibubi.create.foundation.blockEntity.SmartBlockEntity;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

/** A member of a rotation network; its speed reaches clients through sync. */
public class KineticBlockEntity extends SmartBlockEntity implements IHaveGoggleInformation {
    /** Id of the network this belongs to, null when no generator is connected. */
    public Long network;
    protected float speed;
    protected float lastStressApplied;
    protected float lastCapacityProvided;

    public KineticBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) { super(type, pos, state); }
    public float getSpeed() { return speed; }
    public void setSpeed(float speed) { this.speed = speed; }
    public boolean hasNetwork() { return network != null; }
    public KineticNetwork getOrCreateNetwork() { return network == null ? null : KineticNetwork.of(level, network); }
    /**
     * Always 0 in this stub, whereas Create looks up the block's configured stress impact.
     */
    public float calculateStressApplied() { return 0; }
    public float calculateAddedStressCapacity() { return 0; }

    /** Shafts may come or go on any face, so every network around is rebuilt. */
    public static void switchToBlockState(Level level, BlockPos pos, BlockState state) {
        if (!level.isClientSide) {
            level.setBlock(pos, state, 3);
            RotationPropagator.propagate(level, pos);
            RotationPropagator.propagateAround(level, pos);
        }
    }

    @Override public void onLoad() { RotationPropagator.propagate(level, worldPosition); }
    @Override public void setRemoved() { super.setRemoved(); RotationPropagator.propagateAround(level, worldPosition); }

    @Override
    public boolean addToGoggleTooltip(List<Component> tooltip, boolean isPlayerSneaking) {
        tooltip.add(Component.literal("    Kinetic Stats"));
        tooltip.add(Component.literal("     Speed: " + (int) speed + " RPM").withStyle(ChatFormatting.GRAY));
        return true;
    }

    @Override
    protected void write(CompoundTag tag, HolderLookup.Provider registries, boolean clientPacket) { tag.putFloat("Speed", speed); }

    @Override
    protected void read(CompoundTag tag, HolderLookup.Provider registries, boolean clientPacket) { speed = tag.getFloat("Speed"); }
}
