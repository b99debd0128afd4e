// Stand-in for the host mod jujutsucraft's AIBlueProcedure, only what this mod calls and patches.
package net.mcreator.jujutsucraft.procedures;

import net.mcreator.jujutsucraft.entity.BlueEntity;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class AIBlueProcedure {
    /**
     * One tick of a Blue (BlueEntity): flag_start goes on and cnt1 counts; every 4th tick it pulls the living
     * entities within Range (4 + cnt6) toward itself and hits them with Damage 6 + 2 * cnt6 (cnt6 = charge 0..5 given
     * by the caster; full charge 16). Gone after 300 ticks.
     */
    public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
        if (entity != null && !world.m_5776_()) {
            if (entity instanceof BlueEntity blue && !blue.m_20088_().m_135370_(BlueEntity.DATA_flag_start))
                blue.m_20088_().m_135381_(BlueEntity.DATA_flag_start, true);
            CompoundTag data = entity.getPersistentData();
            double tick = data.m_128459_("cnt1") + 1.0D;
            data.m_128347_("cnt1", tick);
            double charge = data.m_128459_("cnt6");
            if (tick % 4.0D == 0.0D) {
                data.m_128347_("Range", 4.0D + charge);
                data.m_128347_("Damage", 6.0D + 2.0D * charge);
                Vec3 center = new Vec3(x, y, z);
                for (LivingEntity pulled : world.m_6443_(LivingEntity.class, new AABB(center, center).m_82400_(4.0D + charge),
                        e -> LogicAttackProcedure.execute(world, entity, e))) {
                    Vec3 toward = center.m_82546_(pulled.m_20182_());
                    if (toward.m_82556_() > 1.0E-8D)
                        EntityVectorProcedure.execute(pulled, toward.m_82541_().f_82479_ * 0.5D, toward.m_82541_().f_82480_ * 0.5D,
                                toward.m_82541_().f_82481_ * 0.5D);
                }
                RangeAttackProcedure.execute(world, x, y, z, entity);
            }
            if (tick >= 300.0D)
                entity.m_146870_();
        }
    }
}
