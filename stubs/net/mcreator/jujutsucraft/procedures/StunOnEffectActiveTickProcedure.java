// Stand-in for the host mod jujutsucraft's StunOnEffectActiveTickProcedure, only what this mod calls and patches.
package net.mcreator.jujutsucraft.procedures;

import net.mcreator.jujutsucraft.init.JujutsucraftModMobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.phys.Vec3;

public class StunOnEffectActiveTickProcedure {
    /** Each tick of a stun: a skill started meanwhile is dropped (counters reset, CURSED_TECHNIQUE off) and horizontal motion stops. */
    public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
        if (entity != null) {
            if (entity.getPersistentData().m_128459_("skill") != 0.0D) {
                ResetCounterProcedure.execute(entity);
                if (entity instanceof LivingEntity living)
                    living.m_21195_(JujutsucraftModMobEffects.CURSED_TECHNIQUE.get());
            }
            Vec3 motion = entity.m_20184_();
            entity.m_20256_(new Vec3(0.0D, motion.f_82480_, 0.0D));
        }
    }
}
