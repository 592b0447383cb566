// Stand-in for the host (Minecraft 1.21.1): custom network payloads.
package net.minecraft.network.protocol.common.custom;

import net.minecraft.resources.ResourceLocation;

/** A mod's payload, identified by its type's channel id. */
public interface CustomPacketPayload {
    Type<? extends CustomPacketPayload> type();

    /** The channel id of a payload class. */
    record Type<T extends CustomPacketPayload>(ResourceLocation id) {
    }
}
