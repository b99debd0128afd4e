/*
 * Defines one extra particle render type that passes both of its overridden calls on to
 * ParticleRenderType.f_107431_ unchanged. It differs from f_107431_ only in the name that toString
 * reports.
 */
package com.synoria.edit.client;

import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.Tesselator;

import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.client.renderer.texture.TextureManager;

public final class SukunaSlashParticleRenderTypes {
    /**
     * This is an anonymous subclass, so it is a separate instance with its own identity, while its
     * setup and teardown calls match f_107431_ exactly.
     */
    public static final ParticleRenderType LARGE_SLASH_TRANSLUCENT = new ParticleRenderType() {
        @Override
        public void m_6505_(BufferBuilder bufferBuilder, TextureManager textureManager) {
            ParticleRenderType.f_107431_.m_6505_(bufferBuilder, textureManager);
        }

        @Override
        public void m_6294_(Tesselator tesselator) {
            ParticleRenderType.f_107431_.m_6294_(tesselator);
        }

        @Override
        public String toString() {
            // This string is the only part of the type that tells it apart from f_107431_ when it
            // is printed.
            return "JJSK_PLUS_LARGE_SLASH_TRANSLUCENT";
        }
    };

    /**
     * The class only holds the constant and is never instantiated.
     */
    private SukunaSlashParticleRenderTypes() {
    }
}
