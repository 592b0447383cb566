// Stand-in for the host (Minecraft 1.21.1).
package net.minecraft.network.protocol.common.custom;

import net.minecraft.resources.ResourceLocation;

/** A mod's payload. */
public interface CustomPacketPayload {
    Type<? extends CustomPacketPayload> type();

    /** A payload's channel. */
    record Type<T extends CustomPacketPayload>(ResourceLocation id) { }
}
