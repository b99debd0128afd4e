// Stand-in for the host mod jujutsucraft's LogicGuardSuccessProcedure, only what this mod calls and patches.
package net.mcreator.jujutsucraft.procedures;

import net.mcreator.jujutsucraft.init.JujutsucraftModMobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

public class LogicGuardSuccessProcedure {
    /** A guard holds when the entity guards (GUARD effect or "guard" flag) and faces the attacker. */
    public static boolean execute(Entity entity, Entity sourceentity) {
        if (!(entity instanceof LivingEntity living) || sourceentity == null)
            return false;
        if (!living.m_21023_(JujutsucraftModMobEffects.GUARD.get()) && !entity.getPersistentData().m_128471_("guard"))
            return false;
        Vec3 look = entity.m_20154_();
        double dx = sourceentity.m_20185_() - entity.m_20185_();
        double dz = sourceentity.m_20189_() - entity.m_20189_();
        return dx * look.f_82479_ + dz * look.f_82481_ >= 0.0D;
    }
}
