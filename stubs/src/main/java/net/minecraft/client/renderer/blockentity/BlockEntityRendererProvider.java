// Stand-in for the host (Minecraft 1.21.1).
package net.minecraft.client.renderer.blockentity;

import net.minecraft.world.level.block.entity.BlockEntity;

/** Builds a renderer from the client's rendering context. */
public interface BlockEntityRendererProvider<T extends BlockEntity> {
    BlockEntityRenderer<T> create(Context context);

    /** What a renderer may take from the client; the stand-in needs nothing in it. */
    class Context {
    }
}
