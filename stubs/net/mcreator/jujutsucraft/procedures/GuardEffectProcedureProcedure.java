// Stand-in for the host mod jujutsucraft's GuardEffectProcedureProcedure, only what this mod calls and patches.
package net.mcreator.jujutsucraft.procedures;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.ForgeRegistries;

public class GuardEffectProcedureProcedure {
    /** Effect of a successful guard at x,y,z: the attacker (immediate source) is pushed back 0.5 and the guard sound plays. */
    public static void execute(LevelAccessor world, double x, double y, double z, Entity immediatesourceentity, Entity sourceentity) {
        if (immediatesourceentity != null) {
            Vec3 away = new Vec3(immediatesourceentity.m_20185_() - x, 0.0D, immediatesourceentity.m_20189_() - z);
            if (away.m_82556_() > 1.0E-8D)
                immediatesourceentity.m_20256_(away.m_82541_().m_82490_(0.5D));
        }
        if (world instanceof ServerLevel level) {
            SoundEvent sound = ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("jujutsucraft", "guard"));
            if (sound != null)
                level.m_6263_(null, x, y, z, sound, SoundSource.NEUTRAL, 1.0F, 1.0F);
        }
    }
}
