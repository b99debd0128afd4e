// Stand-in for the host mod jujutsucraft's EntityVectorProcedure, only what this mod calls and patches.
package net.mcreator.jujutsucraft.procedures;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public class EntityVectorProcedure {
    /** Sets the entity's motion to the given vector (pulls, pushes, dashes). */
    public static void execute(Entity entity, double x, double y, double z) {
        if (entity != null)
            entity.m_20256_(new Vec3(x, y, z));
    }
}
