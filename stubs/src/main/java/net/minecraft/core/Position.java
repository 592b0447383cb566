// Stand-in for the host (Minecraft 1.21.1).
package net.minecraft.core;

/** A point with double coordinates. */
public interface Position {
    double x();
    double y();
    double z();
}
