// Stand-in for the host: Minecraft 1.20.1 net.minecraft.world.level.BlockGetter (only the members this mod calls).
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

public interface BlockGetter {
    BlockState m_8055_(BlockPos pos); // getBlockState
    BlockHitResult m_45547_(ClipContext context); // clip
}
