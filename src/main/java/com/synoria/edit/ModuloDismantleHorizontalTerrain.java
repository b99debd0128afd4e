/*
 * Carves a flat disc of blocks three layers tall around a point, using the range and damage read
 * from the slash entity's persistent data. destroy reads both values once, visits every column
 * inside the circle, and handles each block in one of two ways. Blocks tagged as barriers go to
 * BlockDestroyAllDirectionProcedure through destroyNativeBarrierCell, and other blocks that pass
 * canDestroy are replaced. The slash's persistent data is shared scratch space:
 * destroyNativeBarrierCell writes to it before each hand-off, and clearNativeScratchData resets it
 * on both exits from destroy.
 */
package com.synoria.edit;

import net.mcreator.jujutsucraft.procedures.BlockDestroyAllDirectionProcedure;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public final class ModuloDismantleHorizontalTerrain {
    private static final int HORIZONTAL_TERRAIN_HEIGHT = 3;
    private static final TagKey<Block> JUJUTSU_BARRIER = TagKey.m_203882_(Registries.f_256747_, new ResourceLocation("jujutsucraft", "barrier"));

    private ModuloDismantleHorizontalTerrain() {
    }

    public static void destroy(LevelAccessor world, double x, double y, double z, Entity slash) {
        if (world.m_5776_() || !world.m_6106_().m_5470_().m_46207_(GameRules.f_46132_)) {
            // The data is reset even when nothing is destroyed, so stale values cannot carry over
            // to a later use of this slash.
            clearNativeScratchData(slash);
            return;
        }

        // Both values are read before the loop because destroyNativeBarrierCell later overwrites
        // BlockRange with 1.
        double radius = slash.getPersistentData().m_128459_("BlockRange");
        double damage = slash.getPersistentData().m_128459_("BlockDamage");
        BlockPos centre = BlockPos.m_274561_(x, y, z);
        int radiusCeiling = (int) Math.ceil(radius);
        double radiusSquared = radius * radius;
        int minYOffset = -1;
        // The offsets run over -1, 0 and 1, so the layers span one below the centre to one above
        // it.
        int maxYOffsetExclusive = minYOffset + HORIZONTAL_TERRAIN_HEIGHT;

        for (int offsetX = -radiusCeiling; offsetX <= radiusCeiling; offsetX++) {
            for (int offsetZ = -radiusCeiling; offsetZ <= radiusCeiling; offsetZ++) {
                // For example, a radius of 2.5 gives a ceiling of 3 and a square of 6.25, so
                // offset (2,1) with 5 is kept and (2,2) with 8 is skipped.
                if (offsetX * offsetX + offsetZ * offsetZ > radiusSquared) {
                    continue;
                }
                for (int offsetY = minYOffset; offsetY < maxYOffsetExclusive; offsetY++) {
                    BlockPos pos = centre.m_7918_(offsetX, offsetY, offsetZ);
                    if (world.m_46859_(pos)) {
                        continue;
                    }
                    BlockState state = world.m_8055_(pos);
                    if (state.m_204336_(JUJUTSU_BARRIER)) {
                        destroyNativeBarrierCell(world, pos, slash, damage);
                    } else if (canDestroy(state, world, pos, damage)) {
                        world.m_7731_(pos, Blocks.f_50016_.m_49966_(), 3);
                    }
                }
            }
        }
        clearNativeScratchData(slash);
    }

    private static boolean canDestroy(BlockState state, LevelAccessor world, BlockPos pos, double damage) {
        // When this check fails, the block is destroyed whatever its hardness.
        if (!state.m_60819_().m_76178_()) {
            return true;
        }
        double hardness = state.m_60800_(world, pos);
        // Blocks in either tag count at half hardness, so hardness 3 becomes 1.5 and yields to a
        // damage of 2.
        if (state.m_204336_(BlockTags.f_13106_) || state.m_204336_(BlockTags.f_13090_)) {
            hardness *= 0.5D;
        }
        // Negative hardness never passes, and the hardness must be strictly below the damage.
        return hardness >= 0 && hardness < damage;
    }

    private static void destroyNativeBarrierCell(LevelAccessor world, BlockPos pos, Entity slash, double damage) {
        slash.getPersistentData().m_128347_("BlockRange", 1.0D);
        slash.getPersistentData().m_128347_("BlockDamage", damage);
        slash.getPersistentData().m_128379_("noParticle", true);
        slash.getPersistentData().m_128379_("ExtinctionBlock", true);
        BlockDestroyAllDirectionProcedure.execute(world, pos.m_123341_(), pos.m_123342_(), pos.m_123343_(), slash);
    }

    private static void clearNativeScratchData(Entity slash) {
        slash.getPersistentData().m_128347_("BlockRange", 0.0D);
        slash.getPersistentData().m_128347_("BlockDamage", 0.0D);
        slash.getPersistentData().m_128347_("effect", 0.0D);
        slash.getPersistentData().m_128379_("noParticle", false);
        slash.getPersistentData().m_128379_("noEffect", false);
        slash.getPersistentData().m_128379_("ExtinctionBlock", false);
    }
}
