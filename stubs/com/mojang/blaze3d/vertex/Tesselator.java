// Stand-in for the host: Blaze3D com.mojang.blaze3d.vertex.Tesselator (one BufferBuilder; end() "draws" it).
package com.mojang.blaze3d.vertex;

public class Tesselator {
    private final BufferBuilder builder = new BufferBuilder();

    /** getBuilder */
    public BufferBuilder m_85915_() {
        return builder;
    }

    /** end: finishes the builder's batch. */
    public void m_85914_() {
        builder.end();
    }
}
