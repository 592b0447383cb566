// Stand-in for the host (Create 6): block entities of rotating blocks.
package com.simibubi.create.content.kinetics.base;

import com.simibubi.create.api.equipment.goggles.IHaveGoggleInformation;
import com.simibubi.create.content.kinetics.KineticNetwork;
import com.simibubi.create.content.kinetics.RotationPropagator;
import com.simibubi.create.foundation.blockEntity.SmartBlockEntity;
import com.simibubi.create.foundation.blockEntity.behaviour.BlockEntityBehaviour;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.Nullable;

/**
 * A member of a rotation network. On the server it joins its network when it loads and the
 * networks around it are rebuilt when it goes; speed and network id reach clients through sync.
 */
public class KineticBlockEntity extends SmartBlockEntity implements IHaveGoggleInformation {

    /** Id of the network this belongs to, null when no generator is connected. */
    @Nullable
    public Long network;
    protected float speed;
    protected float lastStressApplied;
    protected float lastCapacityProvided;

    public KineticBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) { super(type, pos, state); }

    @Override
    public void addBehaviours(List<BlockEntityBehaviour> behaviours) {}

    public float getSpeed() { return speed; }

    public void setSpeed(float speed) { this.speed = speed; }

    public boolean hasNetwork() { return network != null; }

    @Nullable
    public KineticNetwork getOrCreateNetwork() {
        return network == null || level == null ? null : KineticNetwork.of(level, network);
    }

    /** Stress this applies to its network; plain members apply none. */
    public float calculateStressApplied() {
        lastStressApplied = 0;
        return 0;
    }

    public float calculateAddedStressCapacity() {
        lastCapacityProvided = 0;
        return 0;
    }

    /** Replaces the block state at {@code pos} and rebuilds the networks around it. */
    public static void switchToBlockState(Level level, BlockPos pos, BlockState state) {
        if (level.isClientSide) {
            return;
        }
        level.setBlock(pos, state, 3);
        // Shafts may have appeared or gone on any face, so every neighbour's network is redone.
        RotationPropagator.propagate(level, pos);
        for (Direction d : Direction.values()) {
            RotationPropagator.propagate(level, pos.relative(d));
        }
    }

    @Override
    public void onLoad() {
        super.onLoad();
        if (level != null && !level.isClientSide) {
            RotationPropagator.propagate(level, worldPosition);
        }
    }

    @Override
    public void setRemoved() {
        super.setRemoved();
        if (level != null && !level.isClientSide) {
            if (network != null) {
                KineticNetwork.of(level, network).members.remove(this);
            }
            for (Direction d : Direction.values()) {
                RotationPropagator.propagate(level, worldPosition.relative(d));
            }
        }
    }

    /** Create's base lines, which each block adds to: here the speed. */
    @Override
    public boolean addToGoggleTooltip(List<Component> tooltip, boolean isPlayerSneaking) {
        tooltip.add(Component.literal("    Kinetic Stats"));
        tooltip.add(Component.literal("     Speed: " + (int) speed + " RPM").withStyle(ChatFormatting.GRAY));
        return true;
    }

    @Override
    protected void write(CompoundTag tag, HolderLookup.Provider registries, boolean clientPacket) {
        super.write(tag, registries, clientPacket);
        tag.putFloat("Speed", speed);
        if (network != null) {
            tag.putLong("Network", network);
        }
    }

    @Override
    protected void read(CompoundTag tag, HolderLookup.Provider registries, boolean clientPacket) {
        super.read(tag, registries, clientPacket);
        speed = tag.getFloat("Speed");
        network = tag.contains("Network") ? tag.getLong("Network") : null;
    }
}
