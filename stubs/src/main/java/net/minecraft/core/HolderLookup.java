// Stand-in for the host (Minecraft 1.21.1): registry lookups for serialisation.
package net.minecraft.core;

/** A registry lookup; only its Provider is passed around here. */
public interface HolderLookup<T> {
    /** What save and load methods receive; registries are global here, so it holds nothing. */
    interface Provider { }
}
