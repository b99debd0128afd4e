// Stand-in for the host: Minecraft 1.20.1 net.minecraft.client.particle.TextureSheetParticle (a particle drawn from a sprite
// sheet; the stand-in draws nothing, so it adds no state to Particle).
package net.minecraft.client.particle;

import net.minecraft.client.multiplayer.ClientLevel;

public abstract class TextureSheetParticle extends Particle {
    protected TextureSheetParticle(ClientLevel level, double x, double y, double z) {
        super(level, x, y, z);
    }

    protected TextureSheetParticle(ClientLevel level, double x, double y, double z, double xd, double yd, double zd) {
        super(level, x, y, z, xd, yd, zd);
    }
}
