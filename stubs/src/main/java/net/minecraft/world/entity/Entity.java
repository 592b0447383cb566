// Stand-in for the host (Minecraft 1.21.1).
package net.minecraft.world.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.util.Mth;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/** Something in a level, ticked by it. */
public class Entity {
    private final Level level;
    private double x, y, z;
    private boolean removed;

    /**
     * The type argument is dropped in this stub, unlike Minecraft's Entity, which keeps it.
     */
    public Entity(EntityType<?> type, Level level) { this.level = level; }

    public Level level() { return level; }
    public Vec3 position() { return new Vec3(x, y, z); }
    public BlockPos blockPosition() { return new BlockPos(Mth.floor(x), Mth.floor(y), Mth.floor(z)); }
    public double getX() { return x; }
    public double getY() { return y; }
    public double getZ() { return z; }
    public void tick() { }
    public void discard() { removed = true; }
    public boolean isRemoved() { return removed; }

    public void setPos(double x, double y, double z) { this.x = x; this.y = y; this.z = z; }
}
