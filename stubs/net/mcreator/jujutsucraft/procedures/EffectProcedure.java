// Stand-in for the host mod jujutsucraft's EffectProcedure, only what this mod calls and patches.
package net.mcreator.jujutsucraft.procedures;

import net.mcreator.jujutsucraft.init.JujutsucraftModParticleTypes;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;

public class EffectProcedure {
    /** Hit effect chosen by the attacker's "effect": 1 = slash particles on the target, 11 = piercing (Effect11). */
    public static void execute(LevelAccessor world, double x, double y, double z, Entity entity, Entity entityiterator) {
        if (entity == null || entityiterator == null)
            return;
        CompoundTag data = entity.getPersistentData();
        double effect = data.m_128459_("effect");
        if (effect == 11.0D) {
            Effect11Procedure.execute(world, entity, entityiterator);
        } else if (effect == 1.0D && world instanceof ServerLevel level && !data.m_128471_("noParticle")) {
            level.m_8767_((SimpleParticleType) JujutsucraftModParticleTypes.PARTICLE_SLASH.get(), entityiterator.m_20185_(),
                    entityiterator.m_20186_() + entityiterator.m_20206_() * 0.5D, entityiterator.m_20189_(), 4, 0.3D, 0.3D, 0.3D, 0.0D);
        }
    }
}
