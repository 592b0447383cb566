// Stand-in for the host (Minecraft 1.21.1).
package net.minecraft.tags;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

/** A named tag; interned, holding its members as there are no data packs. */
public final class TagKey<T> {
    private static final Map<String, TagKey<?>> VALUES = new ConcurrentHashMap<>();
    private final Set<T> members = new LinkedHashSet<>();

    @SuppressWarnings("unchecked")
    public static <T> TagKey<T> create(ResourceKey<? extends Registry<T>> registry, ResourceLocation location) {
        return (TagKey<T>) VALUES.computeIfAbsent(registry.location() + " / " + location, k -> new TagKey<>());
    }

    // Stand-in: what a tag file would do.
    @SafeVarargs
    public final TagKey<T> add(T... values) { Collections.addAll(members, values); return this; }
    public boolean contains(T value) { return members.contains(value); }
    public Set<T> values() { return Collections.unmodifiableSet(members); }
}
