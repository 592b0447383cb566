// Stand-in for the host (Minecraft 1.21.1): item component types.
package net.minecraft.core.component;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The type of one item component, known by id so stacks can be saved and loaded. */
public final class DataComponentType<T> {
    private static final Map<String, DataComponentType<?>> BY_NAME = new ConcurrentHashMap<>();
    private final String name;

    /** Stand-in: a type is made from its id rather than a builder and registry. */
    public DataComponentType(String name) {
        this.name = name;
        BY_NAME.put(name, this);
    }

    /** Stand-in: the type with this id, or null. */
    public static DataComponentType<?> byName(String name) { return BY_NAME.get(name); }
    @Override public String toString() { return name; }
}
