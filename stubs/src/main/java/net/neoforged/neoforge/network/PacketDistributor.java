// Stand-in for the host (NeoForge 21.1): sends payloads to the other side.
package net.neoforged.neoforge.network;

import java.util.concurrent.CompletableFuture;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

import standin.Sides;

/**
 * The stand-in has no connection: a payload is encoded with its registered codec into a buffer,
 * decoded again and handled at once as the server player.
 */
public final class PacketDistributor {
    private PacketDistributor() {
    }

    public static void sendToServer(CustomPacketPayload payload, CustomPacketPayload... payloads) {
        deliver(payload);
        for (CustomPacketPayload p : payloads) {
            deliver(p);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends CustomPacketPayload> void deliver(T payload) {
        PayloadRegistrar.Channel<T> channel =
            (PayloadRegistrar.Channel<T>) PayloadRegistrar.toServerChannels().get(payload.type().id());
        if (channel == null) {
            throw new IllegalStateException("No channel registered for " + payload.type().id());
        }
        ByteBuf buf = Unpooled.buffer();
        try {
            channel.codec().encode(buf, payload);
            T decoded = channel.codec().decode(buf);
            channel.handler().handle(decoded, new ServerContext(Sides.serverPlayer));
        } finally {
            buf.release();
        }
    }

    /** The server side of a delivery; work runs immediately, as on the server thread. */
    private record ServerContext(Player player) implements IPayloadContext {
        @Override
        public CompletableFuture<Void> enqueueWork(Runnable task) {
            task.run();
            return CompletableFuture.completedFuture(null);
        }
    }
}
