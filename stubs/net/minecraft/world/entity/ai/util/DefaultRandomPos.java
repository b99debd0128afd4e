// Stand-in for the host: Minecraft 1.20.1 net.minecraft.world.entity.ai.util.DefaultRandomPos (only the members this mod calls).
package net.minecraft.world.entity.ai.util;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.phys.Vec3;

public class DefaultRandomPos {
    /** getPosAway: a free spot up to h blocks away (and v up or down), heading away from the point; null if none of 10 tries is free. */
    public static Vec3 m_148407_(PathfinderMob mob, int h, int v, Vec3 awayFrom) {
        RandomSource r = mob.m_217043_();
        double away = Math.atan2(mob.m_20189_() - awayFrom.f_82481_, mob.m_20185_() - awayFrom.f_82479_);
        for (int i = 0; i < 10; i++) {
            double angle = away + (r.m_188500_() - 0.5) * Math.PI, dist = 1 + r.m_188500_() * (h - 1);
            BlockPos pos = BlockPos.m_274561_(mob.m_20185_() + Math.cos(angle) * dist, mob.m_20186_() + r.m_188503_(2 * v + 1) - v, mob.m_20189_() + Math.sin(angle) * dist);
            if (mob.m_9236_().m_46859_(pos) && mob.m_9236_().m_46859_(pos.m_7494_()))
                return new Vec3(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5);
        }
        return null;
    }
}
