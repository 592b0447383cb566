// Stand-in for the host (NeoForge 21.1).
package net.neoforged.neoforge.registries;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.fluids.FluidType;

/** NeoForge's registries; their entries live in BuiltInRegistries.registry(key). */
public class NeoForgeRegistries {
    /** Registry keys. */
    public static final class Keys {
        public static final ResourceKey<Registry<FluidType>> FLUID_TYPES =
            ResourceKey.createRegistryKey(ResourceLocation.fromNamespaceAndPath("neoforge", "fluid_type"));
    }
}
