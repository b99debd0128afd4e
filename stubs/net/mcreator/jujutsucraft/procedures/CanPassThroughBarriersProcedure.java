// Stand-in for the host mod jujutsucraft's CanPassThroughBarriersProcedure, only what this mod calls and patches.
package net.mcreator.jujutsucraft.procedures;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

public class CanPassThroughBarriersProcedure {
    /** Only entities without block collision (no-physics) and spectators pass through barrier blocks. */
    public static boolean execute(Entity entity) {
        if (entity == null)
            return false;
        return entity.f_19794_ || entity instanceof Player player && player.m_5833_();
    }
}
