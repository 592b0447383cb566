// Stand-in for the host (Create 6): a set of block entities turning together.
package com.simibubi.create.content.kinetics;

import com.simibubi.create.content.kinetics.base.KineticBlockEntity;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.world.level.Level;

/** One rotation network: its members and the stress each applies, kept by {@link RotationPropagator}. */
public class KineticNetwork {

    private static final Map<Level, Map<Long, KineticNetwork>> NETWORKS = new WeakHashMap<>();

    public final Map<KineticBlockEntity, Float> members = new HashMap<>();

    /** Stand-in: the level's network with this id, created on first use. */
    public static KineticNetwork of(Level level, Long id) {
        return NETWORKS.computeIfAbsent(level, l -> new HashMap<>()).computeIfAbsent(id, i -> new KineticNetwork());
    }
}
