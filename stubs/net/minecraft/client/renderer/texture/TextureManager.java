// Stand-in for the host: Minecraft 1.20.1 net.minecraft.client.renderer.texture.TextureManager (records the bound texture).
package net.minecraft.client.renderer.texture;

public class TextureManager {
    private String bound;

    /** Binds a texture by its location, e.g. "minecraft:textures/atlas/particles.png". */
    public void bind(String location) {
        bound = location;
    }
}
