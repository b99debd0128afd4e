// Stand-in for the host: Minecraft 1.20.1 net.minecraft.client.renderer.entity.EntityRenderer (base of entity renderers).
package net.minecraft.client.renderer.entity;

import net.minecraft.world.entity.Entity;

public abstract class EntityRenderer<T extends Entity> {
    protected final EntityRendererProvider.Context context;

    protected EntityRenderer(EntityRendererProvider.Context context) {
        this.context = context;
    }
}
