// Stand-in for the host (Minecraft 1.21.1): an item's default components.
package net.minecraft.core.component;

import java.util.LinkedHashMap;
import java.util.Map;

/** Immutable component values by type. */
public final class DataComponentMap {
    public static final DataComponentMap EMPTY = new DataComponentMap(Map.of());
    private final Map<DataComponentType<?>, Object> values;

    private DataComponentMap(Map<DataComponentType<?>, Object> values) { this.values = values; }

    @SuppressWarnings("unchecked")
    public <T> T get(DataComponentType<? extends T> type) { return (T) values.get(type); }
    public boolean has(DataComponentType<?> type) { return values.containsKey(type); }

    public <T> T getOrDefault(DataComponentType<? extends T> type, T fallback) {
        T v = get(type);
        return v != null ? v : fallback;
    }

    /** Stand-in: this map with a patch applied. */
    public DataComponentMap with(DataComponentPatch patch) {
        Map<DataComponentType<?>, Object> m = new LinkedHashMap<>(values);
        m.putAll(patch.changes);
        return new DataComponentMap(m);
    }
}
