// Stand-in for the host (Minecraft 1.21.1): a factory for block entity renderers.
package net.minecraft.client.renderer.blockentity;

import net.minecraft.world.level.block.entity.BlockEntity;

/** Builds a renderer from the client's rendering context. */
@FunctionalInterface
public interface BlockEntityRendererProvider<T extends BlockEntity> {
    BlockEntityRenderer<T> create(Context context);

    /** What a renderer may take from the client when it is built; the stand-in needs nothing in it. */
    class Context {
    }
}
