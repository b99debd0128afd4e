// Stand-in for the host mod jujutsucraft's RangeAttackProcedure, only what this mod calls and patches.
package net.mcreator.jujutsucraft.procedures;

import net.mcreator.jujutsucraft.init.JujutsucraftModMobEffects;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class RangeAttackProcedure {
    /**
     * Hurts every living entity in a cube of side "Range" around x,y,z with the attacker's "Damage" and pushes it by
     * "knockback" / "y_knockback". An attacker inside its own domain makes a sure hit (DomainAttack for this pass,
     * +20% in a closed domain); a sure hit passes Infinity and guards. Otherwise Infinity stops the hit unless the
     * attacker has Domain Amplification, and a held guard blocks it.
     */
    public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
        if (entity != null) {
            CompoundTag data = entity.getPersistentData();
            boolean flagged = data.m_128471_("DomainAttack");
            boolean amplified = false;
            double boost = 1.0D;
            if (entity instanceof LivingEntity caster) {
                amplified = caster.m_21023_(JujutsucraftModMobEffects.DOMAIN_AMPLIFICATION.get());
                if (caster.m_21023_(JujutsucraftModMobEffects.DOMAIN_EXPANSION.get())) {
                    MobEffectInstance domain = caster.m_21124_(JujutsucraftModMobEffects.DOMAIN_EXPANSION.get());
                    boost = domain != null && domain.m_19564_() == 0 ? 1.2D : 1.0D;
                    data.m_128379_("DomainAttack", true);
                }
            }
            boolean sure = data.m_128471_("DomainAttack");
            Entity owner = GetEntityFromUUIDProcedure.execute(world, data.m_128461_("OWNER_UUID"));
            Entity attacker = owner != null ? owner : entity;
            double knockback = data.m_128459_("knockback");
            double lift = data.m_128459_("y_knockback");
            Vec3 center = new Vec3(x, y, z);
            AABB box = new AABB(center, center).m_82400_(data.m_128459_("Range") / 2.0D);
            for (LivingEntity target : world.m_6443_(LivingEntity.class, box, e -> e.m_6084_())) {
                if (!LogicAttackProcedure.execute(world, entity, target))
                    continue;
                if (!sure && !amplified && target.m_21023_(JujutsucraftModMobEffects.INFINITY_EFFECT.get()))
                    continue;
                if (!sure && LogicGuardSuccessProcedure.execute(target, entity)) {
                    GuardEffectProcedureProcedure.execute(world, target.m_20185_(), target.m_20186_() + target.m_20206_() * 0.5D,
                            target.m_20189_(), entity, target);
                    continue;
                }
                CursedToolsAbilityProcedure.execute(entity, target);
                double damage = data.m_128459_("Damage") * boost * ChangeDamage1Procedure.execute(world, entity, target);
                if (damage > 0.0D)
                    target.m_6469_(new DamageSource(entity, attacker), (float) damage);
                if (knockback != 0.0D || lift != 0.0D) {
                    Vec3 away = new Vec3(target.m_20185_() - x, 0.0D, target.m_20189_() - z);
                    Vec3 push = away.m_82556_() > 1.0E-8D ? away.m_82541_().m_82490_(knockback) : Vec3.f_82478_;
                    target.m_20256_(target.m_20184_().m_82520_(push.f_82479_, lift, push.f_82481_));
                }
                EffectProcedure.execute(world, x, y, z, entity, target);
            }
            if (sure && !flagged)
                data.m_128379_("DomainAttack", false);
        }
    }
}
