// Stand-in for the host (Minecraft 1.21.1).
package net.minecraft.world.level.block.state;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.world.level.block.state.properties.Property;

/** A block's states. */
public final class StateDefinition<O, S> {
    private final Map<Map<Property<?>, Comparable<?>>, S> states = new LinkedHashMap<>();

    public S any() { return states.values().iterator().next(); }
    S get(Map<Property<?>, Comparable<?>> values) { return states.get(values); }

    /** Collects a block's properties. */
    public static class Builder<O, S> {
        private final O owner;
        private final List<Property<?>> properties = new ArrayList<>();

        public Builder(O owner) { this.owner = owner; }
        /**
         * Adds without checks; vanilla throws on a duplicate name or on a property with fewer than
         * two values.
         */
        public Builder<O, S> add(Property<?>... props) { Collections.addAll(properties, props); return this; }

        public StateDefinition<O, S> create(Factory<O, S> factory) {
            StateDefinition<O, S> def = new StateDefinition<>();
            List<Map<Property<?>, Comparable<?>>> combos = List.of(Map.of());
            for (Property<?> p : properties) {
                List<Map<Property<?>, Comparable<?>>> next = new ArrayList<>();
                for (Map<Property<?>, Comparable<?>> c : combos)
                    for (Comparable<?> v : p.getPossibleValues()) {
                        Map<Property<?>, Comparable<?>> m = new LinkedHashMap<>(c);
                        m.put(p, v);
                        next.add(m);
                    }
                combos = next;
            }
            for (Map<Property<?>, Comparable<?>> c : combos) def.states.put(c, factory.create(owner, Collections.unmodifiableMap(c), def));
            return def;
        }
    }

    /** Makes one state. */
    public interface Factory<O, S> { S create(O owner, Map<Property<?>, Comparable<?>> values, StateDefinition<O, S> definition); }
}
