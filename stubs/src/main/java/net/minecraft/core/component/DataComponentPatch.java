// Stand-in for the host (Minecraft 1.21.1).
package net.minecraft.core.component;

import java.util.LinkedHashMap;
import java.util.Map;

/** Component changes. */
public final class DataComponentPatch {
    private final Map<DataComponentType<?>, Object> changes;

    private DataComponentPatch(Map<DataComponentType<?>, Object> changes) { this.changes = changes; }

    public static Builder builder() { return new Builder(); }
    // Stand-in.
    public void applyTo(Map<DataComponentType<?>, Object> components) { components.putAll(changes); }

    /** Collects set calls. */
    public static final class Builder {
        private final Map<DataComponentType<?>, Object> changes = new LinkedHashMap<>();

        public <T> Builder set(DataComponentType<T> type, T value) { changes.put(type, value); return this; }
        public DataComponentPatch build() { return new DataComponentPatch(changes); }
    }
}
