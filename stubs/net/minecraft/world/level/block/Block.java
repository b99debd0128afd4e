// Stand-in for the host: Minecraft 1.20.1 net.minecraft.world.level.block.Block (only the members this mod calls).
package net.minecraft.world.level.block;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockState;

/** A block kind: its id, hardness (negative = unbreakable), whether it collides, is air or is a fluid. */
public class Block {
    private final ResourceLocation id;
    private final float hardness;
    private final boolean collision, air, fluid;
    private final BlockState defaultState = new BlockState(this);

    public Block(ResourceLocation id, float hardness, boolean collision, boolean air, boolean fluid) {
        this.id = id; this.hardness = hardness; this.collision = collision; this.air = air; this.fluid = fluid;
    }
    public Block(ResourceLocation id, float hardness) { this(id, hardness, true, false, false); }

    public BlockState m_49966_() { return defaultState; } // defaultBlockState
    public ResourceLocation id() { return id; } // host
    public float hardness() { return hardness; } // host
    public boolean hasCollision() { return collision; } // host
    public boolean isAir() { return air; } // host
    public boolean isFluid() { return fluid; } // host

    @Override public String toString() { return "Block{" + id + "}"; }
}
