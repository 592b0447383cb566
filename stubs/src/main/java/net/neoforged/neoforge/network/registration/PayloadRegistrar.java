// Stand-in for the host (NeoForge 21.1).
package net.neoforged.neoforge.network.registration;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.BiConsumer;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/** Registers payload channels of one version. */
public class PayloadRegistrar {
    /** Stand-in: a client-to-server channel. */
    public record Channel<T extends CustomPacketPayload>(String version, StreamCodec<? super ByteBuf, T> codec,
                                                         BiConsumer<T, IPayloadContext> handler) {
    }

    private static final Map<ResourceLocation, Channel<?>> TO_SERVER = new LinkedHashMap<>();

    private final String version;

    public PayloadRegistrar(String version) { this.version = version; }

    public <T extends CustomPacketPayload> PayloadRegistrar playToServer(CustomPacketPayload.Type<T> type,
            StreamCodec<? super ByteBuf, T> codec, BiConsumer<T, IPayloadContext> handler) {
        // A repeated id replaces the earlier channel here, while NeoForge throws on a payload id
        // registered twice.
        TO_SERVER.put(type.id(), new Channel<>(version, codec, handler));
        return this;
    }

    /** Stand-in, for sendToServer and the report. */
    public static Map<ResourceLocation, Channel<?>> toServerChannels() { return TO_SERVER; }
}
