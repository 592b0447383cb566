// Stand-in for the host (Minecraft 1.21.1).
package net.minecraft.network.protocol;

/** A packet handled by a listener of type T. */
public interface Packet<T> {
}
