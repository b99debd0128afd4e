// Stand-in for the host: Minecraft 1.20.1 net.minecraft.core.particles.ParticleOptions (only the members this mod calls).
package net.minecraft.core.particles;

public interface ParticleOptions {
}
