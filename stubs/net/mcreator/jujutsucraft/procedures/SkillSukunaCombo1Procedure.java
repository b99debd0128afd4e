// Stand-in for the host mod jujutsucraft's SkillSukunaCombo1Procedure, only what this mod calls and patches.
package net.mcreator.jujutsucraft.procedures;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.phys.Vec3;

public class SkillSukunaCombo1Procedure {
    /** First combo hit: a punch 1.5 blocks ahead, Damage 6, Range 3, knockback 0.5. */
    public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
        strike(world, entity, 6.0D, 3.0D, 0.5D, 0.0D);
    }

    /** One melee hit of the combo, 1.5 blocks ahead of the entity at mid height. */
    static void strike(LevelAccessor world, Entity entity, double damage, double range, double knockback, double lift) {
        if (entity == null)
            return;
        CompoundTag data = entity.getPersistentData();
        data.m_128347_("Damage", damage);
        data.m_128347_("Range", range);
        data.m_128347_("knockback", knockback);
        data.m_128347_("y_knockback", lift);
        data.m_128347_("effect", 0.0D);
        Vec3 look = entity.m_20154_();
        RangeAttackProcedure.execute(world, entity.m_20185_() + look.f_82479_ * 1.5D,
                entity.m_20186_() + entity.m_20206_() * 0.5D, entity.m_20189_() + look.f_82481_ * 1.5D, entity);
    }
}
