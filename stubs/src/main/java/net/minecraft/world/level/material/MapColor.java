// Stand-in for the host (Minecraft 1.21.1): map colours.
package net.minecraft.world.level.material;

/** A block's colour on maps; nothing draws maps here. */
public final class MapColor {
    public static final MapColor METAL = new MapColor();
    public static final MapColor GOLD = new MapColor();
}
