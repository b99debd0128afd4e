// Stand-in for the host mod jujutsucraft's AIPurpleProcedure, only what this mod calls and patches.
package net.mcreator.jujutsucraft.procedures;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;

public class AIPurpleProcedure {
    /**
     * One tick of a Purple (PurpleEntity): cnt1 counts. A thrown Purple hits everything around it (Range 8) each tick
     * and is gone after 100 ticks; a self-destruct Purple ("explode") hits around it (Range 16) while cnt1 is below
     * 30, then is gone. Damage and knockback are its own NBT (set by the caster).
     */
    public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
        if (entity != null && !world.m_5776_()) {
            CompoundTag data = entity.getPersistentData();
            double tick = data.m_128459_("cnt1") + 1.0D;
            data.m_128347_("cnt1", tick);
            boolean explode = data.m_128471_("explode");
            if (explode ? tick < 30.0D : tick < 100.0D) {
                data.m_128347_("Range", explode ? 16.0D : 8.0D);
                RangeAttackProcedure.execute(world, x, y, z, entity);
            } else {
                entity.m_146870_();
            }
        }
    }
}
