// Stand-in for the host (Minecraft 1.21.1).
package net.minecraft.client.renderer;

/** The vertex buffers renderers draw into; the stand-in's drawing calls record shapes instead. */
public interface MultiBufferSource {
}
