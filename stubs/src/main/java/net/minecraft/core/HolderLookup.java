// Stand-in for the host (Minecraft 1.21.1).
package net.minecraft.core;

/** A registry lookup. */
public interface HolderLookup<T> {
    /** What save and load methods receive. */
    interface Provider { }
}
