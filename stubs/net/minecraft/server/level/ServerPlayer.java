// Stand-in for the host: Minecraft 1.20.1 net.minecraft.server.level.ServerPlayer (only the members this mod calls).
package net.minecraft.server.level;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.PlayerAdvancements;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.entity.player.Player;

/** A player on the server: its server, connection (packets kept, no network) and advancement progress. */
public class ServerPlayer extends Player {
    public final MinecraftServer f_8924_; // server
    public final ServerGamePacketListenerImpl f_8906_ = new ServerGamePacketListenerImpl(this); // connection
    private final PlayerAdvancements advancements = new PlayerAdvancements(this);

    public ServerPlayer(MinecraftServer server, ServerLevel level, String name) {
        super(level, name);
        this.f_8924_ = server;
    }

    public ServerLevel m_284548_() { return (ServerLevel) m_9236_(); } // serverLevel
    public PlayerAdvancements m_8960_() { return advancements; } // getAdvancements
    @Override public MinecraftServer m_20194_() { return f_8924_; }
}
