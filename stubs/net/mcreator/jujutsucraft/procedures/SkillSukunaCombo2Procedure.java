// Stand-in for the host mod jujutsucraft's SkillSukunaCombo2Procedure, only what this mod calls and patches.
package net.mcreator.jujutsucraft.procedures;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;

public class SkillSukunaCombo2Procedure {
    /** Second combo hit: a kick ahead, Damage 8, Range 3, knockback 1.5 and 0.5 upward. */
    public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
        SkillSukunaCombo1Procedure.strike(world, entity, 8.0D, 3.0D, 1.5D, 0.5D);
    }
}
