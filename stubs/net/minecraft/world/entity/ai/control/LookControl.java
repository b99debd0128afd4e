// Stand-in for the host: Minecraft 1.20.1 net.minecraft.world.entity.ai.control.LookControl (only the members this mod calls).
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.phys.Vec3;

/** Turns the mob's head (and pitch) toward a point or an entity's eyes at once. */
public class LookControl {
    protected final Mob f_24937_; // mob

    public LookControl(Mob mob) { this.f_24937_ = mob; }

    public void m_24960_(Entity e, float maxYaw, float maxPitch) { m_24950_(e.m_20185_(), e.m_146892_().f_82480_, e.m_20189_(), maxYaw, maxPitch); } // setLookAt

    public void m_24950_(double x, double y, double z, float maxYaw, float maxPitch) { // setLookAt
        Vec3 d = new Vec3(x, y, z).m_82546_(f_24937_.m_146892_());
        f_24937_.m_5616_((float) (Math.atan2(d.f_82481_, d.f_82479_) * 180.0 / Math.PI) - 90.0F);
        f_24937_.m_146926_((float) -(Math.atan2(d.f_82480_, Math.sqrt(d.f_82479_ * d.f_82479_ + d.f_82481_ * d.f_82481_)) * 180.0 / Math.PI));
    }
}
