// Stand-in for the host: Forge net.minecraftforge.network.simple.SimpleChannel. Messages really go through a FriendlyByteBuf
// (encode, then decode) and the handler runs with a Context; sendToServer's sender is the integrated client's local player.
package net.minecraftforge.network.simple;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

public class SimpleChannel {
    private record Codec<M>(int id, BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder,
            BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
    }

    private final ResourceLocation name;
    private final Map<Class<?>, Codec<?>> byType = new ConcurrentHashMap<>();
    private final Map<Integer, Class<?>> byId = new ConcurrentHashMap<>();

    public SimpleChannel(ResourceLocation name) {
        this.name = name;
    }

    public <M> void registerMessage(int index, Class<M> messageType, BiConsumer<M, FriendlyByteBuf> encoder,
            Function<FriendlyByteBuf, M> decoder, BiConsumer<M, Supplier<NetworkEvent.Context>> messageConsumer) {
        if (byId.putIfAbsent(index, messageType) != null)
            throw new IllegalArgumentException("Message id " + index + " used twice on channel " + name);
        byType.put(messageType, new Codec<>(index, encoder, decoder, messageConsumer));
    }

    /** Client to server: the sender is the local player (in the integrated stand-in it is the server's player object). */
    public <M> void sendToServer(M message) {
        Object local = Minecraft.m_91087_().f_91074_;
        deliver(message, new NetworkEvent.Context(local instanceof ServerPlayer sp ? sp : null));
    }

    @SuppressWarnings("unchecked")
    private <M> void deliver(M message, NetworkEvent.Context context) {
        Codec<M> codec = (Codec<M>) byType.get(message.getClass());
        if (codec == null)
            throw new IllegalArgumentException("Unregistered message " + message.getClass().getName() + " on channel " + name);
        FriendlyByteBuf buf = new FriendlyByteBuf();
        codec.encoder().accept(message, buf);
        M decoded = codec.decoder().apply(buf);
        codec.handler().accept(decoded, () -> context);
    }
}
