// Stand-in for the host (Minecraft 1.21.1).
package net.minecraft.world.level.block;

/** Whether the block model is drawn. */
public enum RenderShape {
    INVISIBLE, MODEL
}
