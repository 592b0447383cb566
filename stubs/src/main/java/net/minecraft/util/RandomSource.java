// Stand-in for the host (Minecraft 1.21.1).
package net.minecraft.util;

/** A random number source; only passed along here. */
public interface RandomSource { }
