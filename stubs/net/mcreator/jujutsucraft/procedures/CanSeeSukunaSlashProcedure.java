// Stand-in for the host mod jujutsucraft's CanSeeSukunaSlashProcedure, only what this mod calls and patches.
package net.mcreator.jujutsucraft.procedures;

import net.mcreator.jujutsucraft.network.JujutsucraftModVariables;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;

public class CanSeeSukunaSlashProcedure {
    /** Sukuna's slashes are seen by their caster (or owner) and by players with Sukuna's technique (1) in either slot. */
    public static boolean execute(LevelAccessor world, Entity entity, Entity player) {
        if (player == null || entity == null)
            return false;
        if (player == entity || player.m_20149_().equals(entity.getPersistentData().m_128461_("OWNER_UUID")))
            return true;
        JujutsucraftModVariables.PlayerVariables vars =
                player.getCapability(JujutsucraftModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(null);
        return vars != null && (vars.PlayerCurseTechnique == 1.0D || vars.PlayerCurseTechnique2 == 1.0D);
    }
}
