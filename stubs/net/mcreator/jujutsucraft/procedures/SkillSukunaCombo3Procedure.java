// Stand-in for the host mod jujutsucraft's SkillSukunaCombo3Procedure, only what this mod calls and patches.
package net.mcreator.jujutsucraft.procedures;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;

public class SkillSukunaCombo3Procedure {
    /** Finisher: the entity dashes forward (motion = look * 1.5) and strikes, Damage 10, Range 4, knockback 2. */
    public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
        if (entity == null)
            return;
        entity.m_20256_(entity.m_20154_().m_82490_(1.5D));
        SkillSukunaCombo1Procedure.strike(world, entity, 10.0D, 4.0D, 2.0D, 0.0D);
    }
}
