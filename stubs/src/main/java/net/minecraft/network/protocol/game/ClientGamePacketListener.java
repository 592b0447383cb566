// Stand-in for the host (Minecraft 1.21.1).
package net.minecraft.network.protocol.game;

/** Handles client packets. */
public interface ClientGamePacketListener {
}
