// Stand-in for the host (Minecraft 1.21.1): the vertex buffers a renderer draws into.
package net.minecraft.client.renderer;

/** Where renderers send their vertices; the stand-in's drawing calls record shapes instead. */
public interface MultiBufferSource {
}
