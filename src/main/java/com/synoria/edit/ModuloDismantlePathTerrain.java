/*
 * Carves blocks along a travelling slash in three stages. For each lateral cell it searches along
 * the march direction for the first block that passes the load and block checks. It then sweeps a
 * grid of lateral and lift offsets forward from those surface points, collecting packed positions
 * into a deduplicated set. Finally it destroys each collected position and hands barrier-tagged
 * blocks to the native procedure. The slash's persistent data supplies size, power, yaw, lateral
 * anchor and velocity, and is reset at the end.
 */
package com.synoria.edit;

import it.unimi.dsi.fastutil.longs.LongIterator;
import it.unimi.dsi.fastutil.longs.LongOpenHashSet;

import net.mcreator.jujutsucraft.procedures.BlockDestroyAllDirectionProcedure;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.TagKey;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

/**
 * Cuts the terrain along the path of a travelling Dismantle slash.
 */
public final class ModuloDismantlePathTerrain {
    /**
     * Stored lateral coordinate the cut is pinned to, measured along the yaw axis as x·cos(yaw) +
     * z·sin(yaw).
     */
    private static final String LATERAL = "jjsk_modulo_dismantle_aim_lateral";
    private static final String YAW = "jjsk_modulo_dismantle_spawn_yaw";
    private static final int CUT_THICKNESS = 4;
    /**
     * Maximum number of blocks the cut reaches along the primary axis, counted from each row's
     * surface start.
     */
    private static final int FLIGHT_DEPTH = 25;
    /**
     * Half-width, in march steps, of the surface search window around the impact point.
     */
    private static final int SURFACE_SEARCH = 8;
    private static final TagKey<Block> JUJUTSU_BARRIER = TagKey.m_203882_(
            Registries.f_256747_,
            new ResourceLocation("jujutsucraft", "barrier"));

    private ModuloDismantlePathTerrain() {
    }

    /**
     * Finds the surface for each lateral cell of the slash, then sweeps every
     * cell in 0.5-block steps along the flight direction up to a fixed depth and
     * destroys the collected blocks. The entity scratch data is reset afterwards.
     */
    public static void destroy(LevelAccessor world, double x, double y, double z, Entity slash) {
        // Skipped calls still reset the scratch data, so stale range and damage values are not
        // left on the slash.
        if (world.m_5776_() || !(world.m_6106_().m_5470_().m_46207_(GameRules.f_46132_))) {
            clearNativeScratchData(slash);
            return;
        }
        // Read before any barrier cell overwrites BlockRange and BlockDamage, so those overwrites
        // don't change this call's size or power.
        double size = slash.getPersistentData().m_128459_("BlockRange");
        double power = slash.getPersistentData().m_128459_("BlockDamage");
        double yaw = Math.toRadians(slash.getPersistentData().m_128457_(YAW));
        double lateralX = Math.cos(yaw);
        double lateralZ = Math.sin(yaw);
        // Projects the impact point onto the stored lateral line. For example, yaw 0 gives axis
        // (1,0); a stored value of 10 with x 7 gives corrected 3, which moves x to 10 and leaves z
        // unchanged.
        if (slash.getPersistentData().m_128441_(LATERAL)) {
            double corrected = slash.getPersistentData().m_128459_(LATERAL)
                    - (x * lateralX + z * lateralZ);
            x += lateralX * corrected;
            z += lateralZ * corrected;
        }
        // Half-width in whole cells, rounded up: size 2.3 gives radius 3, which means seven
        // lateral cells from -3 to 3.
        int radius = (int) Math.ceil(size);
        Vec3 flight = new Vec3(
                slash.getPersistentData().m_128459_("x_power"),
                slash.getPersistentData().m_128459_("y_power"),
                slash.getPersistentData().m_128459_("z_power"));
        // Uses the entity's own m_20154_ vector when the stored velocity is near zero.
        if (flight.m_82556_() < 1.0E-8) flight = slash.m_20154_();
        flight = flight.m_82541_();
        // Third axis of the cut, built from the flight and lateral axes. When the result is near
        // zero length, world up is used instead.
        Vec3 up = flight.m_82537_(new Vec3(lateralX, 0.0, lateralZ)).m_82541_();
        if (up.m_82556_() < 1.0E-8) up = new Vec3(0.0, 1.0, 0.0);
        double primaryMagnitude = Math.max(Math.abs(flight.f_82479_),
                Math.max(Math.abs(flight.f_82480_), Math.abs(flight.f_82481_)));
        // Dividing by the largest absolute component makes that component of march exactly ±1, so
        // one march unit moves one block along the primary axis. For example, flight (0.6,-0.8,0)
        // gives march (0.75,-1,0).
        Vec3 march = flight.m_82490_(1.0 / primaryMagnitude);
        // Picks the dominant axis, with ties going to y and then x. For (0.6,-0.8,0) primary is 1
        // and depthSign is -1, so decreasing y counts as positive depth.
        int primary = Math.abs(flight.f_82480_) >= Math.abs(flight.f_82479_)
                && Math.abs(flight.f_82480_) >= Math.abs(flight.f_82481_) ? 1
                : Math.abs(flight.f_82479_) >= Math.abs(flight.f_82481_) ? 0 : 2;
        double primaryVelocity = primary == 0 ? flight.f_82479_
                : primary == 1 ? flight.f_82480_ : flight.f_82481_;
        int depthSign = primaryVelocity >= 0.0 ? 1 : -1;

        BlockPos.MutableBlockPos cursor = new BlockPos.MutableBlockPos();
        int[] surfaceOffsets = new int[radius * 2 + 1];
        // One surface offset per whole lateral cell. A cell with no hit in the window keeps offset
        // 0, the impact height itself.
        for (int lateral = -radius; lateral <= radius; lateral++) {
            double baseX = x + lateralX * lateral;
            double baseZ = z + lateralZ * lateral;
            int surfaceOffset = 0;
            for (int offset = -SURFACE_SEARCH; offset <= SURFACE_SEARCH; offset++) {
                cursor.m_122178_(Mth.m_14107_(baseX + march.f_82479_ * offset),
                        Mth.m_14107_(y + march.f_82480_ * offset),
                        Mth.m_14107_(baseZ + march.f_82481_ * offset));
                // On a server level, unloaded positions are skipped so the search never reads
                // them.
                if ((!(world instanceof ServerLevel loaded) || loaded.m_46805_(cursor))
                        && !world.m_46859_(cursor)
                        && !world.m_8055_(cursor).m_60812_(world, cursor).m_83281_()) {
                    surfaceOffset = offset;
                    break;
                }
            }
            surfaceOffsets[lateral + radius] = surfaceOffset;
        }

        LongOpenHashSet scheduled = new LongOpenHashSet();
        // Lateral and lift both step by half a block so diagonal paths leave no gaps. With radius
        // 3 this covers lateral -3 to 3 and lift -1.5 to 1.5.
        for (int halfSteps = -radius * 2; halfSteps <= radius * 2; halfSteps++) {
            double lateral = halfSteps * 0.5;
            // Maps each half-step lateral to a whole cell, clamped to the table: -0.5 maps to cell
            // 0 and -1.0 maps to cell -1.
            int surfaceIndex = Mth.m_14045_(
                    Mth.m_14107_(lateral + 0.5), -radius, radius);
            int surfaceOffset = surfaceOffsets[surfaceIndex + radius];
            for (int liftSteps = -3; liftSteps <= 3; liftSteps++) {
                double lift = liftSteps * 0.5;
                double centerX = x + lateralX * lateral + up.f_82479_ * lift;
                double centerY = y + up.f_82480_ * lift;
                double centerZ = z + lateralZ * lateral + up.f_82481_ * lift;
                // Block coordinate on the primary axis where this row starts, which serves as
                // depth zero.
                int startPrimary = Mth.m_14107_(primary == 0
                        ? centerX + march.f_82479_ * surfaceOffset
                        : primary == 1
                        ? centerY + march.f_82480_ * surfaceOffset
                        : centerZ + march.f_82481_ * surfaceOffset);
                // Runs at most fifty half-steps, and the depth test then keeps only whole-block
                // depths 0 through 24.
                for (int stepsTraveled = 0; stepsTraveled < FLIGHT_DEPTH * 2; stepsTraveled++) {
                    double offset = surfaceOffset + stepsTraveled * 0.5;
                    cursor.m_122178_(
                            Mth.m_14107_(centerX + march.f_82479_ * offset),
                            Mth.m_14107_(centerY + march.f_82480_ * offset),
                            Mth.m_14107_(centerZ + march.f_82481_ * offset));
                    int currentPrimary = primary == 0 ? cursor.m_123341_()
                            : primary == 1 ? cursor.m_123342_() : cursor.m_123343_();
                    int depth = (currentPrimary - startPrimary) * depthSign;
                    // Positions are packed into longs in a hash set, so a cell reached by several
                    // overlapping rows is destroyed only once.
                    if (depth >= 0 && depth < FLIGHT_DEPTH) scheduled.add(cursor.m_121878_());
                }
            }
        }
        LongIterator positions = scheduled.iterator();
        while (positions.hasNext()) {
            cursor.m_122190_(BlockPos.m_122022_(positions.nextLong()));
            // Each scheduled cell gets the same load and emptiness checks as the surface search
            // before its state is read.
            if ((world instanceof ServerLevel loaded && !loaded.m_46805_(cursor))
                    || world.m_46859_(cursor)) {
                continue;
            }
            BlockState state = world.m_8055_(cursor);
            // Barrier blocks are handed to the native block destruction procedure.
            if (state.m_204336_(JUJUTSU_BARRIER)) {
                destroyNativeBarrierCell(world, cursor, slash, power);
                continue;
            }
            if (canDestroy(state, world, cursor, power)) {
                world.m_7731_(cursor, Blocks.f_50016_.m_49966_(), 3);
            }
        }
        // Must run last, because barrier cells leave BlockRange, BlockDamage and the flags set on
        // the slash.
        clearNativeScratchData(slash);
    }

    private static boolean canDestroy(BlockState state, LevelAccessor world, BlockPos position,
            double power) {
        // Returns true immediately when this first check fails, without looking at hardness or
        // power.
        if (!state.m_60819_().m_76178_()) return true;
        double hardness = state.m_60800_(world, position);
        // Blocks in these tags count with half their hardness.
        if (state.m_204336_(BlockTags.f_13106_) || state.m_204336_(BlockTags.f_13090_)) {
            hardness *= 0.5;
        }
        // Negative hardness is never destroyed; otherwise hardness must be strictly below power.
        // For example, a tagged hardness of 3 halves to 1.5, which breaks at power 2 but not at
        // power 1.5.
        return hardness >= 0.0 && hardness < power;
    }

    /**
     * Runs the native block destruction procedure on a single cell, with a
     * one-block range and the Extinction flag set on the slash's scratch data.
     */
    private static void destroyNativeBarrierCell(LevelAccessor world, BlockPos position,
            Entity slash, double power) {
        // The native procedure reads these keys, which replace the slash's own values; the caller
        // clears them afterwards.
        slash.getPersistentData().m_128347_("BlockRange", 1.0);
        slash.getPersistentData().m_128347_("BlockDamage", power);
        slash.getPersistentData().m_128379_("noParticle", true);
        slash.getPersistentData().m_128379_("ExtinctionBlock", true);
        BlockDestroyAllDirectionProcedure.execute(
                world, position.m_123341_(), position.m_123342_(), position.m_123343_(), slash);
    }

    /** Resets the scratch data used by the native block destruction. */
    private static void clearNativeScratchData(Entity slash) {
        // Zeroes every key the barrier path writes, plus effect and noEffect.
        slash.getPersistentData().m_128347_("BlockRange", 0.0);
        slash.getPersistentData().m_128347_("BlockDamage", 0.0);
        slash.getPersistentData().m_128347_("effect", 0.0);
        slash.getPersistentData().m_128379_("noParticle", false);
        slash.getPersistentData().m_128379_("noEffect", false);
        slash.getPersistentData().m_128379_("ExtinctionBlock", false);
    }
}
