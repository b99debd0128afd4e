// Stand-in for the host: Minecraft 1.20.1 net.minecraft.server.players.PlayerList (only the members this mod calls).
package net.minecraft.server.players;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.server.level.ServerPlayer;

public class PlayerList {
    private final List<ServerPlayer> players = new ArrayList<>();

    public List<ServerPlayer> m_11314_() { return players; } // getPlayers
}
