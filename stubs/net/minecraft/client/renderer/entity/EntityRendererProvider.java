// Stand-in for the host: Minecraft 1.20.1 net.minecraft.client.renderer.entity.EntityRendererProvider (makes a renderer).
package net.minecraft.client.renderer.entity;

import net.minecraft.world.entity.Entity;

@FunctionalInterface
public interface EntityRendererProvider<T extends Entity> {
    /** create */
    EntityRenderer<T> m_174009_(Context context);

    /** What a renderer is made with (models and textures in the game; nothing is drawn in the stand-in). */
    class Context {
        public Context() {
        }
    }
}
