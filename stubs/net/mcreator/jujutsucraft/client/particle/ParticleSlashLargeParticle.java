// Stand-in for the host mod jujutsucraft's net.mcreator.jujutsucraft.client.particle.ParticleSlashLargeParticle, only what this mod calls and patches.
package net.mcreator.jujutsucraft.client.particle;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.client.particle.TextureSheetParticle;

/** The large Sukuna slash: a short-lived sprite that keeps its spawn motion. */
public class ParticleSlashLargeParticle extends TextureSheetParticle {
    public ParticleSlashLargeParticle(ClientLevel level, double x, double y, double z, double vx, double vy, double vz, SpriteSet spriteSet) {
        super(level, x, y, z, vx, vy, vz);
        this.f_107225_ = 6;
    }

    /** getRenderType: the shared translucent particle sheet. */
    @Override
    public ParticleRenderType m_7556_() {
        return ParticleRenderType.f_107431_;
    }
}
