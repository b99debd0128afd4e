// Stand-in for the host mod jujutsucraft's OCostProcedure, only what this mod calls and patches.
package net.mcreator.jujutsucraft.procedures;

import net.mcreator.jujutsucraft.network.JujutsucraftModVariables;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;

public class OCostProcedure {
    /** Overlay text with the cost of the selected technique, e.g. "Cost: 100". */
    public static String execute(Entity entity) {
        JujutsucraftModVariables.PlayerVariables vars = entity == null ? null
                : entity.getCapability(JujutsucraftModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(null);
        double cost = vars == null ? 0.0D : StartCursedTechniqueProcedure.cost(vars.PlayerSelectCurseTechnique);
        return Component.m_237115_("jujutsu.overlay.cost").getString() + ": " + Math.round(cost);
    }
}
