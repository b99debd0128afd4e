// Stand-in for the host mod jujutsucraft's AIProjectileSlashProcedure, only what this mod calls and patches.
package net.mcreator.jujutsucraft.procedures;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;

public class AIProjectileSlashProcedure {
    /**
     * One tick of a flying slash (ProjectileSlashEntity): counts cnt1, hits around itself (RangeAttack), cuts the
     * terrain it runs into (BlockDestroyAllDirection) and is discarded when stuck in a block it cannot cut or after 100 ticks.
     */
    public static void execute(LevelAccessor world, Entity entity) {
        if (entity != null && !world.m_5776_()) {
            CompoundTag data = entity.getPersistentData();
            double age = data.m_128459_("cnt1") + 1.0D;
            data.m_128347_("cnt1", age);
            double x = entity.m_20185_();
            double y = entity.m_20186_() + entity.m_20206_() * 0.5D;
            double z = entity.m_20189_();
            RangeAttackProcedure.execute(world, x, y, z, entity);
            if (ProjectileSlashInsideWallProcedure.execute(world, x, y, z, entity, entity.m_5830_())) {
                BlockDestroyAllDirectionProcedure.execute(world, x, y, z, entity);
                if (!world.m_46859_(BlockPos.m_274561_(x, y, z)))
                    entity.m_146870_();
            }
            if (age >= 100.0D)
                entity.m_146870_();
        }
    }
}
