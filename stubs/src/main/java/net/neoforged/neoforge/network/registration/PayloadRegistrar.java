// Stand-in for the host (NeoForge 21.1): registers payload channels of one version.
package net.neoforged.neoforge.network.registration;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.network.handling.IPayloadHandler;

/** Channels registered under one version string. */
public class PayloadRegistrar {
    /** Stand-in: what a client-to-server channel was registered with. */
    public record Channel<T extends CustomPacketPayload>(String version, StreamCodec<? super ByteBuf, T> codec,
                                                         IPayloadHandler<T> handler) {
                                                         }

    private static final Map<ResourceLocation, Channel<?>> TO_SERVER = new LinkedHashMap<>();

    private final String version;

    public PayloadRegistrar(String version) {
        this.version = version;
    }

    public <T extends CustomPacketPayload> PayloadRegistrar playToServer(CustomPacketPayload.Type<T> type,
                                                                         StreamCodec<? super ByteBuf, T> codec,
                                                                         IPayloadHandler<T> handler) {
        TO_SERVER.put(type.id(), new Channel<>(this.version, codec, handler));
        return this;
    }

    /** Stand-in: the client-to-server channels by id, in registration order. */
    public static Map<ResourceLocation, Channel<?>> toServerChannels() {
        return Collections.unmodifiableMap(TO_SERVER);
    }
}
