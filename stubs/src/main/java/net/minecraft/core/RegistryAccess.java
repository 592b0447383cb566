// Stand-in for the host (Minecraft 1.21.1).
package net.minecraft.core;

/** A level's registries. */
public interface RegistryAccess extends HolderLookup.Provider { }
