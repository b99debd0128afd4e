// Stand-in for the host mod jujutsucraft's LogicConfilmDomainProcedure, only what this mod calls and patches.
package net.mcreator.jujutsucraft.procedures;

import net.mcreator.jujutsucraft.init.JujutsucraftModMobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.LevelAccessor;

public class LogicConfilmDomainProcedure {
    /** Should this NPC expand its domain now: a living target, no domain and no UNSTABLE of its own, and either the target's domain is up or its own health is at 30% or less (value chosen). */
    public static boolean execute(LevelAccessor world, double x, double y, double z, Entity entity) {
        if (!(entity instanceof Mob mob) || mob.m_21023_(JujutsucraftModMobEffects.DOMAIN_EXPANSION.get())
                || mob.m_21023_(JujutsucraftModMobEffects.UNSTABLE.get()))
            return false;
        LivingEntity target = mob.m_5448_();
        return target != null && target.m_6084_()
                && (target.m_21023_(JujutsucraftModMobEffects.DOMAIN_EXPANSION.get()) || mob.m_21223_() <= mob.m_21233_() * 0.3F);
    }
}
