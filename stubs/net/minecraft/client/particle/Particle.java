// Stand-in for the host: Minecraft 1.20.1 net.minecraft.client.particle.Particle (position, motion and lifetime).
package net.minecraft.client.particle;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.util.RandomSource;

public abstract class Particle {
    /** level */
    protected final ClientLevel f_107208_;
    /** x, y, z */
    protected double f_107212_, f_107213_, f_107214_;
    /** xd, yd, zd */
    protected double f_107215_, f_107216_, f_107217_;
    /** lifetime */
    protected int f_107225_;

    protected Particle(ClientLevel level, double x, double y, double z) {
        this.f_107208_ = level;
        this.f_107212_ = x;
        this.f_107213_ = y;
        this.f_107214_ = z;
        // A lifetime picked at random, 4..39 ticks.
        this.f_107225_ = 4 + RandomSource.m_216327_().m_188503_(36);
    }

    protected Particle(ClientLevel level, double x, double y, double z, double xd, double yd, double zd) {
        this(level, x, y, z);
        this.f_107215_ = xd;
        this.f_107216_ = yd;
        this.f_107217_ = zd;
    }

    /** getLifetime */
    public int m_107273_() {
        return f_107225_;
    }

    /** getRenderType */
    public abstract ParticleRenderType m_7556_();
}
