// Stand-in for the host: Blaze3D com.mojang.blaze3d.vertex.PoseStack (a stack of translations; no matrices are needed here).
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.Deque;

public class PoseStack {
    private final Deque<double[]> poses = new ArrayDeque<>();

    public PoseStack() {
        poses.push(new double[3]);
    }

    /** pushPose */
    public void m_85836_() {
        poses.push(poses.peek().clone());
    }

    /** popPose */
    public void m_85849_() {
        if (poses.size() == 1)
            throw new IllegalStateException("PoseStack underflow");
        poses.pop();
    }
}
