// Stand-in for the host mod jujutsucraft's StunOnEffectActiveTickProcedure, only what this mod calls and patches.
package net.mcreator.jujutsucraft.procedures;

import net.mcreator.jujutsucraft.init.JujutsucraftModMobEffects;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.phys.Vec3;

public class StunOnEffectActiveTickProcedure {
    /**
     * Each tick of a stun: a technique makes no progress (cnt1..cnt10, Damage, COOLDOWN_TICKS, attack and betrayal
     * cleared, CURSED_TECHNIQUE off; the skill itself stays, the stun start is what breaks it off) and horizontal
     * motion stops.
     */
    public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
        if (entity != null) {
            CompoundTag data = entity.getPersistentData();
            if (data.m_128459_("skill") != 0.0D) {
                for (int i = 1; i <= 10; i++)
                    data.m_128347_("cnt" + i, 0.0D);
                data.m_128347_("Damage", 0.0D);
                data.m_128347_("COOLDOWN_TICKS", 0.0D);
                data.m_128379_("attack", false);
                data.m_128379_("betrayal", false);
                if (entity instanceof LivingEntity living)
                    living.m_21195_(JujutsucraftModMobEffects.CURSED_TECHNIQUE.get());
            }
            Vec3 motion = entity.m_20184_();
            entity.m_20256_(new Vec3(0.0D, motion.f_82480_, 0.0D));
        }
    }
}
