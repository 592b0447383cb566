package dev.emir.blazecakery.content.gantryups;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

/**
 * Short grace windows over areas a gantry is about to move through, claimed by the
 * {@link GantryUpsBlockEntity} when it switches in or out of backup mode. A position
 * is graced while it lies inside an unexpired claim box.
 */
public final class GantryGrace {
    private record Claim(AABB box, long expiryGameTime) {}

    // Claims per dimension; expired ones are pruned on query.
    private static final Map<ResourceKey<Level>, List<Claim>> CLAIMS = new ConcurrentHashMap<>();

    private GantryGrace() {}

    public static void claim(Level level, AABB box, int ticks) {
        // Claims are kept per dimension, so a box in one dimension never graces positions in
        // another.
        CLAIMS.computeIfAbsent(level.dimension(), k -> new CopyOnWriteArrayList<>())
                .add(new Claim(box, level.getGameTime() + ticks));
    }

    public static boolean isGraced(Level level, BlockPos pos) {
        List<Claim> list = CLAIMS.get(level.dimension());
        if (list == null || list.isEmpty()) return false;
        long now = level.getGameTime();
        boolean hit = false;
        for (Claim c : list)
            if (c.expiryGameTime >= now && c.box.contains(pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5)) {
                hit = true;
                break;
            }
        // Pruning runs only when a dimension is queried, after the scan. The copy-on-write list
        // lets a concurrent claim add while this removes.
        list.removeIf(c -> c.expiryGameTime < now); // prune expired as you go
        return hit;
    }
}
