// Stand-in for the host: Minecraft 1.20.1 net.minecraft.client.player.Input (the local player's movement input).
package net.minecraft.client.player;

public class Input {
    /** leftImpulse */
    public float f_108566_;
    /** forwardImpulse */
    public float f_108567_;
    /** up */
    public boolean f_108568_;
    /** down */
    public boolean f_108569_;
    /** left */
    public boolean f_108570_;
    /** right */
    public boolean f_108571_;
    /** jumping */
    public boolean f_108572_;
    /** shiftKeyDown */
    public boolean f_108573_;

    /** Host-only: derives the impulses from the direction flags, scaled by sneakFactor while sneaking. */
    public void updateImpulses(float sneakFactor) {
        f_108567_ = f_108568_ == f_108569_ ? 0.0F : f_108568_ ? 1.0F : -1.0F;
        f_108566_ = f_108570_ == f_108571_ ? 0.0F : f_108570_ ? 1.0F : -1.0F;
        if (f_108573_) {
            f_108566_ *= sneakFactor;
            f_108567_ *= sneakFactor;
        }
    }
}
