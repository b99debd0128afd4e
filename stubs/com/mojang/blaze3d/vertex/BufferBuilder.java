// Stand-in for the host: Blaze3D com.mojang.blaze3d.vertex.BufferBuilder. No GL in the stand-in: it records whether a batch
// is being built and in which mode.
package com.mojang.blaze3d.vertex;

public class BufferBuilder {
    private String mode;

    /** Starts a batch in the given mode (e.g. "QUADS/PARTICLE"). */
    public void begin(String mode) {
        if (this.mode != null)
            throw new IllegalStateException("Already building " + this.mode);
        this.mode = mode;
    }

    /** Finishes the batch and returns its mode. */
    public String end() {
        if (mode == null)
            throw new IllegalStateException("Not building");
        String done = mode;
        mode = null;
        return done;
    }
}
