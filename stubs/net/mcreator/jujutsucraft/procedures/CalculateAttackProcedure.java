// Stand-in for the host mod jujutsucraft's CalculateAttackProcedure, only what this mod calls and patches.
package net.mcreator.jujutsucraft.procedures;

import net.mcreator.jujutsucraft.init.JujutsucraftModMobEffects;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.phys.Vec3;

public class CalculateAttackProcedure {
    /**
     * An NPC's attack, each AI tick. Idle with a living target and no COOLDOWN_TIME_COMBAT: picks a melee attack
     * (run attack 4204 from 8 blocks away, else 4200..4203) with 20 ticks of COOLDOWN_TIME_COMBAT. While a skill
     * runs: cnt1 counts, the run attack closes in, at cnt1 10 the blow lands (melee 1.5 blocks toward the target,
     * Damage 6; a technique on the target, Damage 12; Range 4), at cnt1 20 the skill ends.
     */
    public static void execute(LevelAccessor world, Entity entity) {
        if (entity instanceof Mob mob && !world.m_5776_()) {
            CompoundTag data = entity.getPersistentData();
            LivingEntity target = mob.m_5448_();
            double skill = data.m_128459_("skill");
            if (skill != 0.0D) {
                double tick = data.m_128459_("cnt1") + 1.0D;
                data.m_128347_("cnt1", tick);
                Vec3 aim = target == null ? mob.m_20154_()
                        : new Vec3(target.m_20185_() - mob.m_20185_(), 0.0D, target.m_20189_() - mob.m_20189_());
                if (aim.m_82556_() > 1.0E-8D)
                    aim = aim.m_82541_();
                if (skill == 4204.0D && tick < 10.0D && target != null)
                    mob.m_20256_(aim.m_82490_(0.8D));
                if (tick == 10.0D) {
                    boolean melee = skill >= 4200.0D;
                    data.m_128347_("Damage", melee ? 6.0D : 12.0D);
                    data.m_128347_("Range", 4.0D);
                    data.m_128347_("knockback", 0.5D);
                    data.m_128347_("y_knockback", 0.0D);
                    if (melee || target == null)
                        RangeAttackProcedure.execute(world, mob.m_20185_() + aim.f_82479_ * 1.5D,
                                mob.m_20186_() + mob.m_20206_() * 0.5D, mob.m_20189_() + aim.f_82481_ * 1.5D, entity);
                    else
                        RangeAttackProcedure.execute(world, target.m_20185_(), target.m_20186_() + target.m_20206_() * 0.5D,
                                target.m_20189_(), entity);
                }
                if (tick >= 20.0D) {
                    ResetCounterProcedure.execute(entity);
                    mob.m_21195_(JujutsucraftModMobEffects.CURSED_TECHNIQUE.get());
                }
            } else if (target != null && target.m_6084_() && !mob.m_21023_(JujutsucraftModMobEffects.COOLDOWN_TIME_COMBAT.get())) {
                ResetCounterProcedure.execute(entity);
                data.m_128347_("skill", GetDistanceProcedure.execute(entity) >= 8.0D ? 4204.0D : 4200.0D + Math.floor(Math.random() * 4.0D));
                mob.m_7292_(new MobEffectInstance(JujutsucraftModMobEffects.COOLDOWN_TIME_COMBAT.get(), 20, 0, false, false));
            }
        }
    }

    /** Starts a cursed technique for an NPC: counters reset, "skill" set, CURSED_TECHNIQUE on, 100 ticks of COOLDOWN_TIME. */
    static void begin(LivingEntity entity, double skill) {
        ResetCounterProcedure.execute(entity);
        entity.getPersistentData().m_128347_("skill", skill);
        entity.m_7292_(new MobEffectInstance(JujutsucraftModMobEffects.CURSED_TECHNIQUE.get(), -1, 0, false, false));
        entity.m_7292_(new MobEffectInstance(JujutsucraftModMobEffects.COOLDOWN_TIME.get(), 100, 0, false, false));
    }
}
