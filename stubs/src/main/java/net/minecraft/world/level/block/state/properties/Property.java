// Stand-in for the host (Minecraft 1.21.1).
package net.minecraft.world.level.block.state.properties;

import java.util.Collection;
import java.util.List;

/** A block state property. */
public abstract class Property<T extends Comparable<T>> {
    /**
     * Identity equality; vanilla compares name and type.
     */
    private final String name;
    private final List<T> values;

    protected Property(String name, List<T> values) { this.name = name; this.values = List.copyOf(values); }

    public String getName() { return name; }
    public Collection<T> getPossibleValues() { return values; }
}
