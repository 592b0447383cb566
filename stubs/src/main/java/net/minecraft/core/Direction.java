// Stand-in for the host (Minecraft 1.21.1).
package net.minecraft.core;

import java.util.Locale;
import net.minecraft.util.StringRepresentable;

/** The six directions in vanilla order; opposites are neighbours. */
public enum Direction implements StringRepresentable {
    DOWN(0, -1, 0, Axis.Y), UP(0, 1, 0, Axis.Y), NORTH(0, 0, -1, Axis.Z), SOUTH(0, 0, 1, Axis.Z),
    WEST(-1, 0, 0, Axis.X), EAST(1, 0, 0, Axis.X);

    private final int stepX, stepY, stepZ;
    private final Axis axis;

    Direction(int x, int y, int z, Axis axis) { stepX = x; stepY = y; stepZ = z; this.axis = axis; }

    public Direction getOpposite() { return values()[ordinal() ^ 1]; }
    public Axis getAxis() { return axis; }
    public int getStepX() { return stepX; }
    public int getStepY() { return stepY; }
    public int getStepZ() { return stepZ; }
    public String getName() { return name().toLowerCase(Locale.ROOT); }
    @Override public String getSerializedName() { return getName(); }

    public static Direction get(AxisDirection axisDirection, Axis axis) {
        for (Direction d : values()) if (d.axis == axis && (d.ordinal() % 2 == 1) == (axisDirection == AxisDirection.POSITIVE)) return d;
        throw new IllegalArgumentException(axisDirection + " " + axis);
    }

    public static Direction fromDelta(int x, int y, int z) {
        for (Direction d : values()) if (d.stepX == x && d.stepY == y && d.stepZ == z) return d;
        return null;
    }

    /** The three axes. */
    public enum Axis { X, Y, Z }

    /** The sign along an axis. */
    public enum AxisDirection { POSITIVE, NEGATIVE }
}
