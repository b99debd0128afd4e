// Stand-in for the host: Minecraft 1.20.1 net.minecraft.core.particles.ParticleType (only the members this mod calls).
package net.minecraft.core.particles;

public abstract class ParticleType<T extends ParticleOptions> {
    private final boolean overrideLimiter;

    protected ParticleType(boolean overrideLimiter) { this.overrideLimiter = overrideLimiter; }
}
