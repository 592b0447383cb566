// Stand-in for the host (Minecraft 1.21.1).
package net.minecraft.world.level.block.state.properties;

import java.util.List;

/** A true/false property. */
public final class BooleanProperty extends Property<Boolean> {
    private BooleanProperty(String name) { super(name, List.of(true, false)); }

    public static BooleanProperty create(String name) { return new BooleanProperty(name); }
}
