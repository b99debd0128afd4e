// Stand-in for the host: Minecraft 1.20.1 net.minecraft.server.network.ServerGamePacketListenerImpl (only the members this mod calls).
package net.minecraft.server.network;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.network.protocol.Packet;
import net.minecraft.server.level.ServerPlayer;

/** A player's connection: packets sent to the client are kept in {@link #sent}. */
public class ServerGamePacketListenerImpl {
    public final ServerPlayer f_9743_; // player
    public final List<Packet<?>> sent = new ArrayList<>();

    public ServerGamePacketListenerImpl(ServerPlayer player) { this.f_9743_ = player; }

    public void m_9829_(Packet<?> packet) { sent.add(packet); } // send

    public void m_9774_(double x, double y, double z, float yRot, float xRot) { f_9743_.m_7678_(x, y, z, yRot, xRot); } // teleport
}
