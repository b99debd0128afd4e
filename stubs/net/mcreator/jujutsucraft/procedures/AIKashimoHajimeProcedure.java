// Stand-in for the host mod jujutsucraft's AIKashimoHajimeProcedure, only what this mod calls and patches.
package net.mcreator.jujutsucraft.procedures;

import net.mcreator.jujutsucraft.init.JujutsucraftModMobEffects;
import net.mcreator.jujutsucrafts.procedures.KashimoThunderProcedure;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.LevelAccessor;

public class AIKashimoHajimeProcedure {
    /**
     * Kashimo NPC AI, every server tick. At half health or less he takes Mythical Beast Amber (1200 ticks). A running
     * skill goes on (Thunderbolt 718 by the add-on's KashimoThunder, others CalculateAttack). Idle with a living
     * target: with no COOLDOWN_TIME an electric technique (705) with chance 0.2, otherwise the melee choice of
     * CalculateAttack (run attack 4204 from 8 blocks).
     */
    public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
        if (entity instanceof Mob mob && !world.m_5776_()) {
            if (mob.m_21223_() <= mob.m_21233_() * 0.5F && !mob.m_21023_(JujutsucraftModMobEffects.MYTHICAL_BEAST_AMBER_EFFECT.get()))
                mob.m_7292_(new MobEffectInstance(JujutsucraftModMobEffects.MYTHICAL_BEAST_AMBER_EFFECT.get(), 1200, 0, false, false));
            double skill = entity.getPersistentData().m_128459_("skill");
            LivingEntity target = mob.m_5448_();
            if (skill == 718.0D) {
                KashimoThunderProcedure.execute(world, x, y, z, entity);
            } else if (skill != 0.0D) {
                CalculateAttackProcedure.execute(world, entity);
            } else if (target != null && target.m_6084_()) {
                if (!mob.m_21023_(JujutsucraftModMobEffects.COOLDOWN_TIME.get()) && Math.random() < 0.2D)
                    CalculateAttackProcedure.begin(mob, 705.0D);
                else
                    CalculateAttackProcedure.execute(world, entity);
            }
        }
    }
}
