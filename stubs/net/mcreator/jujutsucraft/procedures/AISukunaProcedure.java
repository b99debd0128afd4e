// Stand-in for the host mod jujutsucraft's AISukunaProcedure, only what this mod calls and patches.
package net.mcreator.jujutsucraft.procedures;

import net.mcreator.jujutsucraft.entity.JogoEntity;
import net.mcreator.jujutsucraft.init.JujutsucraftModMobEffects;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.LevelAccessor;

public class AISukunaProcedure {
    /**
     * Sukuna NPC AI, every server tick. A running skill goes on: 120 raises the domain, 105 Dismantle, others the
     * plain attack (CalculateAttack). Idle with a living target: domain (120) when LogicConfilmDomain says so; else
     * with no COOLDOWN_TIME a technique: Open (107) against Jogo or 15%, Dismantle (105) 45%, Net Dismantle (110) 40%;
     * while COOLDOWN_TIME lasts, melee (CalculateAttack). First, cnt_target counts the ticks on a living target (max
     * 50; 0 without one).
     */
    public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
        if (entity instanceof Mob mob && !world.m_5776_()) {
            CompoundTag data = entity.getPersistentData();
            double skill = data.m_128459_("skill");
            LivingEntity target = mob.m_5448_();
            data.m_128347_("cnt_target", target != null && target.m_6084_() ? Math.min(data.m_128459_("cnt_target") + 1.0D, 50.0D) : 0.0D);
            if (skill == 120.0D) {
                DomainExpansionCreateBarrierProcedure.execute(world, x, y, z, entity);
            } else if (skill == 105.0D) {
                DismantleProcedure.execute(world, x, y, z, entity);
            } else if (skill != 0.0D) {
                CalculateAttackProcedure.execute(world, entity);
            } else if (target != null && target.m_6084_()) {
                if (LogicConfilmDomainProcedure.execute(world, x, y, z, entity)) {
                    CalculateAttackProcedure.begin(mob, 120.0D);
                } else if (mob.m_21023_(JujutsucraftModMobEffects.COOLDOWN_TIME.get())) {
                    CalculateAttackProcedure.execute(world, entity);
                } else {
                    double roll = Math.random();
                    CalculateAttackProcedure.begin(mob, target instanceof JogoEntity || roll < 0.15D ? 107.0D : roll < 0.6D ? 105.0D : 110.0D);
                }
            }
        }
    }
}
