// Stand-in for the host mod jujutsucraft's ProjectileSlashInsideWallProcedure, only what this mod calls and patches.
package net.mcreator.jujutsucraft.procedures;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;

public class ProjectileSlashInsideWallProcedure {
    /** A slash is inside a wall when told so (hit) or when any block across its width at x,y,z is not air. */
    public static boolean execute(LevelAccessor world, double x, double y, double z, Entity entity, boolean hit) {
        double half = entity == null ? 0.0D : entity.m_20205_() * 0.5D;
        boolean inside = hit;
        for (int i = -1; i <= 1 && !inside; i++)
            for (int k = -1; k <= 1 && !inside; k++)
                inside = !world.m_46859_(BlockPos.m_274561_(x + i * half, y, z + k * half));
        return inside;
    }
}
