// Stand-in for the host (Minecraft 1.21.1).
package net.minecraft.core.component;

import net.minecraft.world.item.component.CustomData;

/** Vanilla component types. */
public final class DataComponents {
    public static final DataComponentType<CustomData> CUSTOM_DATA = new DataComponentType<>("minecraft:custom_data");
    public static final DataComponentType<Integer> MAX_STACK_SIZE = new DataComponentType<>("minecraft:max_stack_size");
}
