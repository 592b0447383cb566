// Stand-in for the host (NeoForge 21.1).
package net.neoforged.neoforge.registries;

import java.util.function.Supplier;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

/** A registry entry that exists once the RegisterEvent has filled it. */
public class DeferredHolder<R, T extends R> implements Supplier<T> {
    private final ResourceKey<? extends Registry<R>> registryKey;
    private final ResourceLocation id;

    protected DeferredHolder(ResourceKey<? extends Registry<R>> registryKey, ResourceLocation id) {
        this.registryKey = registryKey;
        this.id = id;
    }

    @SuppressWarnings("unchecked")
    @Override
    public T get() {
        // NeoForge throws NullPointerException for an unbound holder; this stub throws
        // IllegalStateException instead.
        if (!isBound()) throw new IllegalStateException("Trying to access unbound value: " + id);
        return (T) BuiltInRegistries.registry(registryKey).get(id);
    }

    public boolean isBound() { return BuiltInRegistries.registry(registryKey).containsKey(id); }
    public ResourceLocation getId() { return id; }
}
