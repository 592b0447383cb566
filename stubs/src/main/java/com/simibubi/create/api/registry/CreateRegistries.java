// Stand-in for the host (Create 6).
package com.simibubi.create.api.registry;

import com.simibubi.create.content.kinetics.fan.processing.FanProcessingType;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

/** Registry keys Create adds. */
public class CreateRegistries {
    public static final ResourceKey<Registry<FanProcessingType>> FAN_PROCESSING_TYPE =
            ResourceKey.createRegistryKey(ResourceLocation.fromNamespaceAndPath("create", "fan_processing_type"));
}
