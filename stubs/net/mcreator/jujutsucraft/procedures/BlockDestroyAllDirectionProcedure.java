// Stand-in for the host mod jujutsucraft's BlockDestroyAllDirectionProcedure, only what this mod calls and patches.
package net.mcreator.jujutsucraft.procedures;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public class BlockDestroyAllDirectionProcedure {
    private static final TagKey<Block> BARRIER = TagKey.m_203882_(Registries.f_256747_, new ResourceLocation("jujutsucraft", "barrier"));

    /**
     * Breaks the blocks in a sphere of radius "BlockRange" around x,y,z whose hardness is at least 0 and below
     * "BlockDamage"; barrier blocks only when "ExtinctionBlock" is set.
     */
    public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
        if (entity == null)
            return;
        CompoundTag data = entity.getPersistentData();
        double radius = data.m_128459_("BlockRange");
        double power = data.m_128459_("BlockDamage");
        boolean extinction = data.m_128471_("ExtinctionBlock");
        int reach = (int) Math.ceil(radius);
        for (int dx = -reach; dx <= reach; dx++)
            for (int dy = -reach; dy <= reach; dy++)
                for (int dz = -reach; dz <= reach; dz++) {
                    BlockPos pos = BlockPos.m_274561_(x + dx, y + dy, z + dz);
                    if (dx * dx + dy * dy + dz * dz > radius * radius || world.m_46859_(pos))
                        continue;
                    BlockState state = world.m_8055_(pos);
                    double hardness = state.m_60800_(world, pos);
                    if (state.m_204336_(BARRIER) ? extinction : hardness >= 0.0D && hardness < power)
                        world.m_7731_(pos, Blocks.f_50016_.m_49966_(), 3);
                }
    }
}
