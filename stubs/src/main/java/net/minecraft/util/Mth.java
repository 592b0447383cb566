// Stand-in for the host (Minecraft 1.21.1).
package net.minecraft.util;

/** Rounding helpers. */
public final class Mth {
    public static int floor(double v) { return (int) Math.floor(v); }
    public static int ceil(double v) { return (int) Math.ceil(v); }
}
