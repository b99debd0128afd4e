// Stand-in for the host mod jujutsucraft's CursedTechniquePotionExpiresProcedure, only what this mod calls and patches.
package net.mcreator.jujutsucraft.procedures;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.LevelAccessor;

public class CursedTechniquePotionExpiresProcedure {
    /** The CURSED_TECHNIQUE effect ran out: a player's technique ends (skill and counters reset, PRESS_Z released); NPCs end theirs in their AI. */
    public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
        if (entity instanceof Player) {
            ResetCounterProcedure.execute(entity);
            entity.getPersistentData().m_128379_("PRESS_Z", false);
        }
    }
}
