// Stand-in for the host (NeoForge 21.1): a reference to a registry entry that exists later.
package net.neoforged.neoforge.registries;

import java.util.function.Supplier;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

/** Resolves its value from the registry by id, once the RegisterEvent has filled it. */
public class DeferredHolder<R, T extends R> implements Supplier<T> {
    private final ResourceKey<? extends Registry<R>> registryKey;
    private final ResourceKey<R> key;
    private T value;

    protected DeferredHolder(ResourceKey<? extends Registry<R>> registryKey, ResourceLocation id) {
        this.registryKey = registryKey;
        this.key = ResourceKey.create(registryKey, id);
    }

    public static <R, T extends R> DeferredHolder<R, T> create(ResourceKey<? extends Registry<R>> registryKey,
                                                              ResourceLocation id) {
        return new DeferredHolder<>(registryKey, id);
    }

    /** Throws until the entry is registered, as NeoForge does for an unbound holder. */
    @Override
    public T get() {
        if (!this.isBound()) {
            throw new IllegalStateException("Trying to access unbound value: " + this.getId());
        }
        return this.value;
    }

    @SuppressWarnings("unchecked")
    public boolean isBound() {
        if (this.value == null) {
            this.value = (T) BuiltInRegistries.registry(this.registryKey).get(this.getId());
        }
        return this.value != null;
    }

    public ResourceLocation getId() {
        return this.key.location();
    }

    public ResourceKey<R> getKey() {
        return this.key;
    }

    /** Equal by id, so a register can refuse a duplicate name. */
    @Override
    public boolean equals(Object o) {
        return o instanceof DeferredHolder<?, ?> other && this.getId().equals(other.getId());
    }

    @Override
    public int hashCode() {
        return this.getId().hashCode();
    }
}
