// Stand-in for the host: Minecraft 1.20.1 net.minecraft.world.scores.PlayerTeam (only the members this mod calls).
package net.minecraft.world.scores;

import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Set;

public class PlayerTeam extends Team {
    private final String name;
    private final Set<String> players = new LinkedHashSet<>();

    public PlayerTeam(Scoreboard scoreboard, String name) { this.name = name; }

    public String m_5758_() { return name; }
    public Collection<String> m_6809_() { return players; }
}
