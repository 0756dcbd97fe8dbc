/*
 * Unlike Fabric's registry, which only maps payload types to codecs, this one also holds
 * receivers. Its send delivers a payload by encoding it, decoding it and calling the receiver
 * directly.
 */
package net.fabricmc.fabric.api.networking.v1;

import io.netty.buffer.Unpooled;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

/** Stand-in for Fabric API's PayloadTypeRegistry, one per direction, with the receiving side's receivers. */
public final class PayloadTypeRegistry<C> {
    private static final PayloadTypeRegistry<ServerPlayNetworking.Context> SERVERBOUND = new PayloadTypeRegistry<>();
    private static final PayloadTypeRegistry<ClientPlayNetworking.Context> CLIENTBOUND = new PayloadTypeRegistry<>();

    private final Map<CustomPacketPayload.Type<?>, StreamCodec<RegistryFriendlyByteBuf, ?>> codecs = new HashMap<>();
    private final Map<CustomPacketPayload.Type<?>, BiConsumer<Object, C>> receivers = new HashMap<>();

    public static PayloadTypeRegistry<ServerPlayNetworking.Context> serverboundPlay() {
        return SERVERBOUND;
    }

    public static PayloadTypeRegistry<ClientPlayNetworking.Context> clientboundPlay() {
        return CLIENTBOUND;
    }

    public <T extends CustomPacketPayload> void register(CustomPacketPayload.Type<T> type, StreamCodec<RegistryFriendlyByteBuf, T> codec) {
        this.codecs.put(type, codec);
    }

    @SuppressWarnings("unchecked")
    public <T extends CustomPacketPayload> void registerReceiver(CustomPacketPayload.Type<T> type, BiConsumer<T, C> receiver) {
        this.receivers.put(type, (BiConsumer<Object, C>) (BiConsumer<?, C>) receiver);
    }

    public boolean hasReceiver(CustomPacketPayload.Type<?> type) {
        return this.receivers.containsKey(type);
    }

    @SuppressWarnings("unchecked")
    public void send(CustomPacketPayload payload, C context) {
        StreamCodec<RegistryFriendlyByteBuf, Object> codec = (StreamCodec<RegistryFriendlyByteBuf, Object>) this.codecs.get(payload.type());
        RegistryFriendlyByteBuf buffer = new RegistryFriendlyByteBuf(Unpooled.buffer());
        codec.encode(buffer, payload);
        Object received = codec.decode(buffer);
        this.receivers.get(payload.type()).accept(received, context);
    }
}
