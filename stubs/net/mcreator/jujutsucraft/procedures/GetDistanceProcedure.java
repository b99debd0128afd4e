// Stand-in for the host mod jujutsucraft's GetDistanceProcedure, only what this mod calls and patches.
package net.mcreator.jujutsucraft.procedures;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;

public class GetDistanceProcedure {
    /** Distance from a mob to its current target; 0 without one. */
    public static double execute(Entity entity) {
        if (entity instanceof Mob mob) {
            LivingEntity target = mob.m_5448_();
            if (target != null)
                return Math.sqrt(mob.m_20280_(target));
        }
        return 0.0D;
    }
}
