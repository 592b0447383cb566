// Stand-in for the host (Create 6).
package com.simibubi.create.content.kinetics;

import com.simibubi.create.content.kinetics.base.KineticBlockEntity;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.world.level.Level;

/** One rotation network: its members and the stress each applies. */
public class KineticNetwork {
    private static final Map<Level, Map<Long, KineticNetwork>> NETWORKS = new WeakHashMap<>();

    public final Map<KineticBlockEntity, Float> members = new HashMap<>();

    /** Stand-in. */
    public static KineticNetwork of(Level level, Long id) {
        return NETWORKS.computeIfAbsent(level, l -> new HashMap<>()).computeIfAbsent(id, i -> new KineticNetwork());
    }
}
