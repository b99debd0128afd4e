// Stand-in for the host mod jjsh's sho.jjsh.procedures.DomainMasteryJjshAdvancementSync, only what this mod calls and patches.
package sho.jjsh.procedures;

import net.minecraft.advancements.Advancement;
import net.minecraft.advancements.AdvancementProgress;
import net.minecraft.server.level.ServerPlayer;

public class DomainMasteryJjshAdvancementSync {
    /** Awards every remaining criterion of the advancement, completing it for the player. */
    public static void grantAllCriteriaFromRoot(ServerPlayer player, Advancement advancement) {
        if (player == null || advancement == null)
            return;
        AdvancementProgress progress = player.m_8960_().m_135996_(advancement);
        for (String criterion : progress.m_8219_())
            player.m_8960_().m_135988_(advancement, criterion);
    }
}
