// Stand-in for the host: Minecraft 1.20.1 net.minecraft.world.level.material.FluidState (only the members this mod calls).
package net.minecraft.world.level.material;

public class FluidState {
    private final boolean fluid;

    public FluidState(boolean fluid) { this.fluid = fluid; }

    public boolean m_76178_() { return !fluid; } // isEmpty
}
