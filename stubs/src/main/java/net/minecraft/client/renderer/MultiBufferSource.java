// Stand-in for the host (Minecraft 1.21.1).
package net.minecraft.client.renderer;

/** Vertex buffers. */
public interface MultiBufferSource { }
