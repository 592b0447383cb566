// Stand-in for the host (Minecraft 1.21.1).
package net.minecraft.resources;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import net.minecraft.core.Registry;

/** An id inside a registry; interned. */
public final class ResourceKey<T> {
    private static final Map<String, ResourceKey<?>> VALUES = new ConcurrentHashMap<>();
    private final String name;
    private final ResourceLocation location;

    private ResourceKey(String name, ResourceLocation location) { this.name = name; this.location = location; }

    public static <T> ResourceKey<Registry<T>> createRegistryKey(ResourceLocation location) { return create(null, location); }

    @SuppressWarnings("unchecked")
    public static <T> ResourceKey<T> create(ResourceKey<? extends Registry<T>> registry, ResourceLocation location) {
        String name = (registry == null ? "minecraft:root" : registry.location) + " / " + location;
        return (ResourceKey<T>) VALUES.computeIfAbsent(name, k -> new ResourceKey<>(name, location));
    }

    public ResourceLocation location() { return location; }
    @Override public String toString() { return "ResourceKey[" + name + "]"; }
}
