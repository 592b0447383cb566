// Stand-in for the host (Minecraft 1.21.1): the client's game packet listener.
package net.minecraft.network.protocol.game;

/** Marks packets sent to the client. */
public interface ClientGamePacketListener {
}
