// Stand-in for the host (Create 6): how rotation spreads between kinetic block entities.
package com.simibubi.create.content.kinetics;

import com.simibubi.create.content.kinetics.base.GeneratingKineticBlockEntity;
import com.simibubi.create.content.kinetics.base.IRotate;
import com.simibubi.create.content.kinetics.base.KineticBlockEntity;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;

/**
 * Connection test and network rebuild. The stand-in keeps it plain: a network is a connected
 * component found by flood fill, turning at the speed of one of its generators.
 */
public class RotationPropagator {

    /** Neighbours connect when both blocks have a shaft on the face they share. */
    public static boolean isConnected(KineticBlockEntity from, KineticBlockEntity to) {
        BlockPos a = from.getBlockPos();
        BlockPos b = to.getBlockPos();
        Direction d = Direction.fromDelta(b.getX() - a.getX(), b.getY() - a.getY(), b.getZ() - a.getZ());
        return d != null && from.getLevel() != null
                && from.getBlockState().getBlock() instanceof IRotate r1
                && to.getBlockState().getBlock() instanceof IRotate r2
                && r1.hasShaftTowards(from.getLevel(), a, from.getBlockState(), d)
                && r2.hasShaftTowards(from.getLevel(), b, to.getBlockState(), d.getOpposite());
    }

    /**
     * Stand-in: recomputes the network of the kinetic block entity at {@code start}. Its speed
     * is the first generator's with a nonzero speed; the network id is that generator's position.
     */
    public static void propagate(Level level, BlockPos start) {
        if (level.isClientSide || !(level.getBlockEntity(start) instanceof KineticBlockEntity first)
                || first.isRemoved()) {
            return;
        }
        List<KineticBlockEntity> component = new ArrayList<>();
        Set<BlockPos> seen = new HashSet<>(List.of(start));
        Deque<KineticBlockEntity> queue = new ArrayDeque<>(List.of(first));
        while (!queue.isEmpty()) {
            KineticBlockEntity cur = queue.poll();
            component.add(cur);
            for (Direction d : Direction.values()) {
                BlockPos p = cur.getBlockPos().relative(d);
                if (!seen.contains(p) && level.getBlockEntity(p) instanceof KineticBlockEntity next
                        && !next.isRemoved() && isConnected(cur, next)) {
                    seen.add(p);
                    queue.add(next);
                }
            }
        }
        GeneratingKineticBlockEntity source = null;
        for (KineticBlockEntity be : component) {
            if (be instanceof GeneratingKineticBlockEntity g
                    && (source == null || source.getGeneratedSpeed() == 0 && g.getGeneratedSpeed() != 0)) {
                source = g;
            }
        }
        Long id = source == null ? null : source.getBlockPos().asLong();
        float speed = source == null ? 0 : source.getGeneratedSpeed();
        KineticNetwork network = id == null ? null : KineticNetwork.of(level, id);
        if (network != null) {
            network.members.clear();
        }
        for (KineticBlockEntity be : component) {
            if (be.network != null && !be.network.equals(id)) {
                KineticNetwork.of(level, be.network).members.remove(be);
            }
            boolean changed = be.getSpeed() != speed || !Objects.equals(be.network, id);
            be.network = id;
            be.setSpeed(speed);
            if (network != null) {
                network.members.put(be, be.calculateStressApplied());
            }
            if (changed) {
                be.setChanged();
                be.sendData();
            }
        }
    }
}
