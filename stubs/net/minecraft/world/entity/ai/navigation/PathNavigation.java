// Stand-in for the host: Minecraft 1.20.1 net.minecraft.world.entity.ai.navigation.PathNavigation (only the members this mod calls).
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.phys.Vec3;

/** Walks the mob in a straight line to the target point, speed x movement speed blocks per tick. */
public class PathNavigation {
    protected final Mob f_26494_; // mob
    private Vec3 target;
    private double speed;

    public PathNavigation(Mob mob) { this.f_26494_ = mob; }

    public boolean m_26519_(double x, double y, double z, double speed) { target = new Vec3(x, y, z); this.speed = speed; return true; } // moveTo
    public void m_26573_() { target = null; } // stop
    public boolean m_26571_() { return target == null; } // isDone

    public void m_7638_() { // tick
        if (target == null) return;
        Vec3 pos = f_26494_.m_20182_(), d = target.m_82546_(pos);
        double step = speed * f_26494_.m_21133_(Attributes.f_22279_);
        if (d.m_82553_() <= step) { f_26494_.m_146884_(target); target = null; return; }
        f_26494_.m_146884_(pos.m_82549_(d.m_82541_().m_82490_(step)));
        float yaw = (float) (Math.atan2(d.f_82481_, d.f_82479_) * 180.0 / Math.PI) - 90.0F;
        f_26494_.m_146922_(yaw);
        f_26494_.m_5618_(yaw);
    }
}
