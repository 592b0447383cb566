// Stand-in for the host (Create 6).
package com.simibubi.create.content.kinetics;

import com.simibubi.create.content.kinetics.base.DirectionalKineticBlock;
import com.simibubi.create.content.kinetics.base.GeneratingKineticBlockEntity;
import com.simibubi.create.content.kinetics.base.KineticBlockEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;

/** A network is a connected component turning at one generator's speed. */
public class RotationPropagator {
    /**
     * Only shafts that face each other connect in this stub; Create also links meshing cogwheels,
     * which have no shaft between them.
     */
    public static boolean isConnected(KineticBlockEntity from, KineticBlockEntity to) {
        BlockPos a = from.getBlockPos();
        BlockPos b = to.getBlockPos();
        Direction d = Direction.fromDelta(b.getX() - a.getX(), b.getY() - a.getY(), b.getZ() - a.getZ());
        return d != null && from.getBlockState().getBlock() instanceof DirectionalKineticBlock r1
                && to.getBlockState().getBlock() instanceof DirectionalKineticBlock r2
                && r1.hasShaftTowards(from.getLevel(), a, from.getBlockState(), d)
                && r2.hasShaftTowards(from.getLevel(), b, to.getBlockState(), d.getOpposite());
    }

    /** Stand-in: rebuilds the network at start, cleared first so members that left it are gone. */
    public static void propagate(Level level, BlockPos start) {
        if (level == null || level.isClientSide || !(level.getBlockEntity(start) instanceof KineticBlockEntity first)
                || first.isRemoved()) {
            return;
        }
        List<KineticBlockEntity> component = new ArrayList<>(List.of(first));
        GeneratingKineticBlockEntity source = null;
        for (int i = 0; i < component.size(); i++) {
            KineticBlockEntity cur = component.get(i);
            if (cur instanceof GeneratingKineticBlockEntity g && (source == null || source.getGeneratedSpeed() == 0)) source = g;
            for (Direction d : Direction.values()) {
                if (level.getBlockEntity(cur.getBlockPos().relative(d)) instanceof KineticBlockEntity next
                        && !next.isRemoved() && !component.contains(next) && isConnected(cur, next)) {
                    component.add(next);
                }
            }
        }
        Long id = source == null ? null : source.getBlockPos().asLong();
        float speed = source == null ? 0 : source.getGeneratedSpeed();
        KineticNetwork network = KineticNetwork.of(level, id);
        network.members.clear();
        for (KineticBlockEntity be : component) {
            if (be.getSpeed() != speed || !Objects.equals(be.network, id)) {
                be.network = id;
                // Every member takes the source's speed unchanged in this stub, whereas Create
                // scales or reverses speed through cogwheels and gearboxes.
                be.setSpeed(speed);
                be.setChanged();
                be.sendData();
            }
            network.members.put(be, be.calculateStressApplied());
        }
    }

    /** Stand-in. */
    public static void propagateAround(Level level, BlockPos pos) {
        for (Direction d : Direction.values()) propagate(level, pos.relative(d));
    }
}
