// Stand-in for the host: Minecraft 1.20.1 net.minecraft.client.particle.SpriteSet. There are no textures in the stand-in and
// nothing here asks a sprite set for a sprite: only the type is named (a particle constructor's last parameter).
package net.minecraft.client.particle;

public interface SpriteSet {
}
