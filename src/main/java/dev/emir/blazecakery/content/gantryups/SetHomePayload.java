package dev.emir.blazecakery.content.gantryups;

import io.netty.buffer.ByteBuf;

import net.minecraft.core.BlockPos;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

/** Client → server: set the home of the UPS at {@code upsPos} relative to the gantry
 *  shaft at {@code shaftCell}. */
public record SetHomePayload(BlockPos upsPos, BlockPos shaftCell) implements CustomPacketPayload {
    /**
     * Channel id must be registered the same on both sides for the payload to be decoded.
     */
    public static final Type<SetHomePayload> TYPE = new Type<>(
            ResourceLocation.fromNamespaceAndPath("blazecakery", "set_ups_home"));

    /**
     * Fields are encoded and decoded in this order, upsPos then shaftCell, so the order is part of
     * the wire format.
     */
    public static final StreamCodec<ByteBuf, SetHomePayload> STREAM_CODEC = StreamCodec.composite(
            BlockPos.STREAM_CODEC, SetHomePayload::upsPos,
            BlockPos.STREAM_CODEC, SetHomePayload::shaftCell,
            SetHomePayload::new);

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
