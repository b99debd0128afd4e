// Stand-in for the host mod jujutsucraft's DomainExpansionEffectExpiresProcedure, only what this mod calls and patches.
package net.mcreator.jujutsucraft.procedures;

import net.mcreator.jujutsucraft.init.JujutsucraftModMobEffects;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.LevelAccessor;

public class DomainExpansionEffectExpiresProcedure {
    /**
     * The DOMAIN_EXPANSION effect ended: skill_domain 0, the running skill ends (counters reset, CURSED_TECHNIQUE off,
     * PRESS_Z released), burnout UNSTABLE for 200 ticks, and the caster's projectiles are despawned.
     */
    public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
        if (entity != null) {
            CompoundTag data = entity.getPersistentData();
            data.m_128347_("skill_domain", 0.0D);
            data.m_128347_("cnt_domain_cancel", 0.0D);
            ResetCounterProcedure.execute(entity);
            data.m_128379_("PRESS_Z", false);
            if (entity instanceof LivingEntity living) {
                living.m_21195_(JujutsucraftModMobEffects.CURSED_TECHNIQUE.get());
                living.m_7292_(new MobEffectInstance(JujutsucraftModMobEffects.UNSTABLE.get(), 200, 0, false, false));
            }
            DespawnRangedAmmoProcedure.execute(world, x, y, z, entity);
        }
    }
}
