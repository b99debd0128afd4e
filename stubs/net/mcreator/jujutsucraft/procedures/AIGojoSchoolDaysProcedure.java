// Stand-in for the host mod jujutsucraft's AIGojoSchoolDaysProcedure, only what this mod calls and patches.
package net.mcreator.jujutsucraft.procedures;

import net.mcreator.jujutsucraft.init.JujutsucraftModMobEffects;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.LevelAccessor;

public class AIGojoSchoolDaysProcedure {
    /**
     * Gojo NPC AI, every server tick. Infinity (INFINITY_EFFECT) is kept up. A running skill goes on: 220 raises the
     * domain (Unlimited Void), 215 Hollow Purple, others the plain attack (CalculateAttack). Idle with a living
     * target: domain (220) when LogicConfilmDomain says so; else with no COOLDOWN_TIME Purple (215) with chance 0.1,
     * otherwise Blue (205) or Red (210) half and half; while COOLDOWN_TIME lasts, melee (CalculateAttack).
     */
    public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
        if (entity instanceof Mob mob && !world.m_5776_()) {
            if (!mob.m_21023_(JujutsucraftModMobEffects.INFINITY_EFFECT.get()))
                mob.m_7292_(new MobEffectInstance(JujutsucraftModMobEffects.INFINITY_EFFECT.get(), -1, 0, false, false));
            double skill = entity.getPersistentData().m_128459_("skill");
            LivingEntity target = mob.m_5448_();
            if (skill == 220.0D) {
                DomainExpansionCreateBarrierProcedure.execute(world, x, y, z, entity);
            } else if (skill == 215.0D) {
                HollowPurpleProcedure.execute(world, x, y, z, entity);
            } else if (skill != 0.0D) {
                CalculateAttackProcedure.execute(world, entity);
            } else if (target != null && target.m_6084_()) {
                if (LogicConfilmDomainProcedure.execute(world, x, y, z, entity)) {
                    CalculateAttackProcedure.begin(mob, 220.0D);
                } else if (mob.m_21023_(JujutsucraftModMobEffects.COOLDOWN_TIME.get())) {
                    CalculateAttackProcedure.execute(world, entity);
                } else if (Math.random() < 0.1D) {
                    CalculateAttackProcedure.begin(mob, 215.0D);
                } else {
                    CalculateAttackProcedure.begin(mob, Math.random() < 0.5D ? 205.0D : 210.0D);
                }
            }
        }
    }
}
