// Stand-in for the host (Minecraft 1.21.1).
package net.minecraft.core.component;

/** The type of one item component. */
public final class DataComponentType<T> {
    private final String name;

    public DataComponentType(String name) { this.name = name; }

    @Override public String toString() { return name; }
}
