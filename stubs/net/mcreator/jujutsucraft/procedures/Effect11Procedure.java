// Stand-in for the host mod jujutsucraft's Effect11Procedure, only what this mod calls and patches.
package net.mcreator.jujutsucraft.procedures;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;

public class Effect11Procedure {
    /** Piercing hit (effect 11): the target is carried along with half of the attacker's motion. */
    public static void execute(LevelAccessor world, Entity entity, Entity entityiterator) {
        if (entity != null && entityiterator != null)
            entityiterator.m_20256_(entityiterator.m_20184_().m_82549_(entity.m_20184_().m_82490_(0.5D)));
    }
}
