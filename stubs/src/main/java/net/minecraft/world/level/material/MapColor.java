// Stand-in for the host (Minecraft 1.21.1).
package net.minecraft.world.level.material;

/** A block's colour on maps. */
public final class MapColor {
    public static final MapColor METAL = new MapColor();
    public static final MapColor GOLD = new MapColor();
}
