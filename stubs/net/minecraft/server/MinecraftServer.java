// Stand-in for the host: Minecraft 1.20.1 net.minecraft.server.MinecraftServer (only the members this mod calls).
package net.minecraft.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.LevelData;
import net.minecraft.world.scores.Scoreboard;
import net.minecraftforge.common.ForgeHooks;

/** The game server: its levels (an overworld from the start), players, scoreboard, advancements and the tick loop. */
public class MinecraftServer {
    private static volatile MinecraftServer current;
    private final LevelData levelData = new LevelData();
    private final Scoreboard scoreboard = new Scoreboard();
    private final ServerAdvancementManager advancements = new ServerAdvancementManager();
    private final PlayerList playerList = new PlayerList();
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private int tickCount;

    public MinecraftServer() {
        current = this;
        levels.put(Level.f_46428_, new ServerLevel(this, Level.f_46428_));
    }

    /** Host: the running server (the last one made), for hooks that need it. */
    public static MinecraftServer current() { return current; }
    /** Host: the data all levels share (game rules, game time). */
    public LevelData levelData() { return levelData; }

    public ServerLevel m_129783_() { return levels.get(Level.f_46428_); } // overworld
    public Iterable<ServerLevel> m_129785_() { return new ArrayList<>(levels.values()); } // getAllLevels
    public PlayerList m_6846_() { return playerList; } // getPlayerList
    public ServerAdvancementManager m_129889_() { return advancements; } // getAdvancements
    public Scoreboard m_129896_() { return scoreboard; } // getScoreboard
    public int m_129921_() { return tickCount; } // getTickCount

    /** Host: fires the Forge server started event. */
    public void start() { current = this; ForgeHooks.onServerStarted(this); }

    /** Host: unloads every level, then fires the Forge server stopped event. */
    public void stop() {
        for (ServerLevel level : m_129785_()) ForgeHooks.onLevelUnload(level);
        ForgeHooks.onServerStopped(this);
    }

    /** Host: a player joins: into the player list and its level (Forge join event), then the Forge login event. */
    public void addPlayer(ServerPlayer player) {
        playerList.m_11314_().add(player);
        player.m_284548_().m_7967_(player);
        ForgeHooks.onPlayerLoggedIn(player);
    }

    /** Host: one game tick: server START, each level's tick (level, player and entity ticks), server END. */
    public void runTick() {
        tickCount++;
        ForgeHooks.onServerTick(this, true);
        for (ServerLevel level : m_129785_()) level.tick();
        ForgeHooks.onServerTick(this, false);
    }
}
