// Stand-in for the host: Minecraft 1.20.1 net.minecraft.world.level.ClipContext (only the members this mod calls).
package net.minecraft.world.level;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

public class ClipContext {
    private final Vec3 from, to;
    private final Block block;
    private final Fluid fluid;
    private final Entity entity;

    public ClipContext(Vec3 from, Vec3 to, Block block, Fluid fluid, Entity entity) {
        this.from = from; this.to = to; this.block = block; this.fluid = fluid; this.entity = entity;
    }

    public Vec3 m_45702_() { return from; } // getFrom
    public Vec3 m_45693_() { return to; } // getTo

    /** Host: does a ray with this context stop in a block with this state? */
    public boolean stopsAt(BlockState state) {
        if (fluid != Fluid.NONE && !state.m_60819_().m_76178_()) return true;
        if (block == Block.COLLIDER) return !state.m_60812_(null, null).m_83281_();
        return !state.m_60795_() && state.m_60819_().m_76178_();
    }

    public enum Block { COLLIDER, OUTLINE }
    public enum Fluid { NONE, SOURCE_ONLY, ANY, WATER }
}
