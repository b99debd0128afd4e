// Stand-in for the host: Blaze3D com.mojang.blaze3d.vertex.Tesselator (one BufferBuilder; end() "draws" it and counts draws).
package com.mojang.blaze3d.vertex;

public class Tesselator {
    private static final Tesselator INSTANCE = new Tesselator();
    private final BufferBuilder builder = new BufferBuilder();
    private int draws;

    /** getInstance */
    public static Tesselator m_85913_() {
        return INSTANCE;
    }

    /** getBuilder */
    public BufferBuilder m_85915_() {
        return builder;
    }

    /** end: finishes the builder's batch and counts it as drawn. */
    public void m_85914_() {
        builder.end();
        draws++;
    }

    /** Host-only: how many batches were drawn. */
    public int draws() {
        return draws;
    }
}
