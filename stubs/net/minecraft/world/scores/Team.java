// Stand-in for the host: Minecraft 1.20.1 net.minecraft.world.scores.Team (only the members this mod calls).
package net.minecraft.world.scores;

import java.util.Collection;

public abstract class Team {
    public abstract String m_5758_(); // getName
    public abstract Collection<String> m_6809_(); // getPlayers
}
