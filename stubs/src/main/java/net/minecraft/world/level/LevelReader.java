// Stand-in for the host (Minecraft 1.21.1).
package net.minecraft.world.level;

/** Reads a level. */
public interface LevelReader extends BlockGetter {
    boolean isClientSide();
}
