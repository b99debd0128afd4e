// Stand-in for the host: Minecraft 1.20.1 net.minecraft.world.level.block.state.BlockState (only the members this mod calls).
package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.shapes.VoxelShape;

/** The one state of a block (the stand-in has no block properties). */
public class BlockState {
    private final Block block;

    public BlockState(Block block) { this.block = block; }

    public Block m_60734_() { return block; } // getBlock
    public boolean m_60795_() { return block.isAir(); } // isAir
    public boolean m_60713_(Block b) { return block == b; } // is
    public boolean m_204336_(TagKey<Block> tag) { return tag.contains(block.id()); } // is
    public FluidState m_60819_() { return new FluidState(block.isFluid()); } // getFluidState
    public float m_60800_(BlockGetter level, BlockPos pos) { return block.hardness(); } // getDestroySpeed
    public VoxelShape m_60812_(BlockGetter level, BlockPos pos) { return new VoxelShape(!block.hasCollision()); } // getCollisionShape

    @Override public String toString() { return "Block{" + block.id() + "}"; }
}
