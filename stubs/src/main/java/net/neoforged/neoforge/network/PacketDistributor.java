// Stand-in for the host (NeoForge 21.1).
package net.neoforged.neoforge.network;

import io.netty.buffer.Unpooled;

import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

import standin.Sides;

/** No connection here: a payload goes through its codec and is handled at once as the server player. */
public final class PacketDistributor {
    @SuppressWarnings("unchecked")
    public static <T extends CustomPacketPayload> void sendToServer(T payload) {
        var channel = (PayloadRegistrar.Channel<T>) PayloadRegistrar.toServerChannels().get(payload.type().id());
        var buf = Unpooled.buffer();
        channel.codec().encode(buf, payload);
        channel.handler().accept(channel.codec().decode(buf), () -> Sides.serverPlayer);
    }
}
