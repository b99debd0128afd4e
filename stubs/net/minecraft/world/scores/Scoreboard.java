// Stand-in for the host: Minecraft 1.20.1 net.minecraft.world.scores.Scoreboard (only the members this mod calls).
package net.minecraft.world.scores;

import java.util.HashMap;
import java.util.Map;

/** Teams and which team each scoreboard name (player name or entity UUID) is on. */
public class Scoreboard {
    private final Map<String, PlayerTeam> teams = new HashMap<>();
    private final Map<String, PlayerTeam> teamsByPlayer = new HashMap<>();


    public PlayerTeam m_83492_(String name) { // addPlayerTeam
        if (teams.containsKey(name)) throw new IllegalArgumentException("A team with the name '" + name + "' already exists!");
        PlayerTeam team = new PlayerTeam(this, name);
        teams.put(name, team);
        return team;
    }

    public boolean m_6546_(String player, PlayerTeam team) { // addPlayerToTeam
        if (m_83500_(player) != null) m_83495_(player);
        teamsByPlayer.put(player, team);
        return team.m_6809_().add(player);
    }

    public boolean m_83495_(String player) { // removePlayerFromTeam
        PlayerTeam team = m_83500_(player);
        if (team == null) return false;
        m_6519_(player, team);
        return true;
    }

    public void m_6519_(String player, PlayerTeam team) { // removePlayerFromTeam
        if (m_83500_(player) != team)
            throw new IllegalStateException("Player is either on another team or not on any team. Cannot remove from team '" + team.m_5758_() + "'.");
        teamsByPlayer.remove(player);
        team.m_6809_().remove(player);
    }

    public PlayerTeam m_83500_(String player) { return teamsByPlayer.get(player); } // getPlayersTeam
}
