// Stand-in for the host: Minecraft 1.20.1 net.minecraft.world.level.storage.LevelData (only the members this mod calls).
package net.minecraft.world.level.storage;

import net.minecraft.world.level.GameRules;

/** World-wide data shared by a server's levels: game rules and game time. */
public class LevelData {
    private final GameRules gameRules = new GameRules();
    private long gameTime;

    public GameRules m_5470_() { return gameRules; } // getGameRules
    public long m_6793_() { return gameTime; } // getGameTime
    public void m_6253_(long time) { gameTime = time; } // setGameTime
}
