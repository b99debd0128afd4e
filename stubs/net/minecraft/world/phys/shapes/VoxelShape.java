// Stand-in for the host: Minecraft 1.20.1 net.minecraft.world.phys.shapes.VoxelShape (only the members this mod calls).
package net.minecraft.world.phys.shapes;

/** Either the full block cube or nothing. */
public class VoxelShape {
    private final boolean empty;

    public VoxelShape(boolean empty) { this.empty = empty; }

    public boolean m_83281_() { return empty; } // isEmpty
}
