// Stand-in for the host mod jujutsucraft's HollowPurpleProcedure, only what this mod calls and patches.
package net.mcreator.jujutsucraft.procedures;

import net.mcreator.jujutsucraft.init.JujutsucraftModEntities;
import net.mcreator.jujutsucraft.init.JujutsucraftModMobEffects;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.phys.Vec3;

public class HollowPurpleProcedure {
    /**
     * One tick of Hollow Purple (skill 215) for its caster: cnt1 counts and the charge cnt6 grows by 0.3 (up to 6)
     * while cnt1 is below 20; then the Purple is released: a PurpleEntity 2 blocks ahead, flying along the look at
     * 1.5 a tick, owned by the caster, Damage 20 + 5 * cnt6; the skill ends (PRESS_Z released, CURSED_TECHNIQUE off).
     */
    public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
        if (entity != null) {
            CompoundTag data = entity.getPersistentData();
            double tick = data.m_128459_("cnt1") + 1.0D;
            data.m_128347_("cnt1", tick);
            if (tick < 20.0D) {
                data.m_128347_("cnt6", Math.min(6.0D, data.m_128459_("cnt6") + 0.3D));
            } else {
                if (world instanceof ServerLevel level) {
                    data.m_128347_("Damage", 20.0D + 5.0D * data.m_128459_("cnt6"));
                    data.m_128347_("Range", 8.0D);
                    Entity purple = JujutsucraftModEntities.PURPLE.get().m_20615_(level);
                    if (purple != null) {
                        Vec3 look = entity.m_20154_();
                        purple.m_7678_(x + look.f_82479_ * 2.0D, y + entity.m_20206_() * 0.5D, z + look.f_82481_ * 2.0D,
                                entity.m_146908_(), entity.m_146909_());
                        purple.m_20256_(look.m_82490_(1.5D));
                        SetRangedAmmoProcedure.execute(entity, purple);
                        level.m_7967_(purple);
                    }
                }
                ResetCounterProcedure.execute(entity);
                data.m_128379_("PRESS_Z", false);
                if (entity instanceof LivingEntity living)
                    living.m_21195_(JujutsucraftModMobEffects.CURSED_TECHNIQUE.get());
            }
        }
    }
}
