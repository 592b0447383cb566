// Stand-in for the host (Minecraft 1.21.1).
package net.minecraft.world.phys;

import net.minecraft.core.Position;

/** An immutable point or vector. */
public class Vec3 implements Position {
    public final double x, y, z;

    public Vec3(double x, double y, double z) { this.x = x; this.y = y; this.z = z; }

    @Override public double x() { return x; }
    @Override public double y() { return y; }
    @Override public double z() { return z; }
    @Override public String toString() { return "(" + x + ", " + y + ", " + z + ")"; }
}
