// Stand-in for the host mod jujutsucraft's StunEffectStartedappliedProcedure, only what this mod calls and patches.
package net.mcreator.jujutsucraft.procedures;

import net.mcreator.jujutsucraft.init.JujutsucraftModMobEffects;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.phys.Vec3;

public class StunEffectStartedappliedProcedure {
    /** A stun begins: the running technique is broken off (skill, counters, Damage, COOLDOWN_TICKS, attack, betrayal, PRESS_Z cleared, CURSED_TECHNIQUE off) and the entity stops. */
    public static void execute(LevelAccessor world, double x, double y, double z, Entity entity, double amplifier) {
        if (entity == null)
            return;
        CompoundTag data = entity.getPersistentData();
        ResetCounterProcedure.execute(entity);
        data.m_128347_("Damage", 0.0D);
        data.m_128347_("COOLDOWN_TICKS", 0.0D);
        data.m_128379_("attack", false);
        data.m_128379_("betrayal", false);
        data.m_128379_("PRESS_Z", false);
        entity.m_20256_(Vec3.f_82478_);
        if (entity instanceof LivingEntity living)
            living.m_21195_(JujutsucraftModMobEffects.CURSED_TECHNIQUE.get());
    }
}
