// Stand-in for the host (Minecraft 1.21.1): a level's registries.
package net.minecraft.core;

/** The registries a level hands to save and load methods. */
public interface RegistryAccess extends HolderLookup.Provider { }
