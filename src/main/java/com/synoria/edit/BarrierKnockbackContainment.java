/*
 * Stops server-side living entities from being carried through barrier blocks in a single tick.
 * tick keeps each entity's last accepted position in LAST_POSITIONS. When the entity has moved far
 * enough since then and cannot pass barriers, crossedIntactBarrier casts rays along the move, and
 * a hit on a barrier-tagged block sends the entity back to the stored position. onEntityLeave
 * drops an entity's entry when it leaves a level, so a later tick starts from a fresh snapshot.
 */
package com.synoria.edit;

import java.util.Map;
import java.util.WeakHashMap;

import net.mcreator.jujutsucraft.procedures.CanPassThroughBarriersProcedure;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.entity.EntityLeaveLevelEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(
        modid = "jjsk_synoria_edit",
        bus = Mod.EventBusSubscriber.Bus.FORGE
)
public final class BarrierKnockbackContainment {
    /** Squared per-tick movement below which no barrier sweep is performed. */
    private static final double MIN_SWEEP_DISTANCE_SQ = 0.25;
    private static final TagKey<Block> BARRIER_TAG =
            TagKey.m_203882_(Registries.f_256747_,
                    new ResourceLocation("jujutsucraft", "barrier"));
    /**
     * Weak keys let an entity that is no longer referenced elsewhere drop out of the map. The
     * value is the position the entity last held without crossing a barrier.
     */
    private static final Map<LivingEntity, MutableSnapshot> LAST_POSITIONS =
            new WeakHashMap<>();

    private BarrierKnockbackContainment() {
    }

    public static void tick(LivingEntity entity) {
        if (entity.m_9236_().m_5776_()) {
            return;
        }
        double currentX = entity.m_20185_();
        double currentY = entity.m_20186_();
        double currentZ = entity.m_20189_();
        MutableSnapshot previous = LAST_POSITIONS.get(entity);
        // The first tick for an entity only records where it is, since there is no earlier
        // position to sweep from.
        if (previous == null) {
            LAST_POSITIONS.put(entity, new MutableSnapshot(entity.m_9236_(), currentX, currentY, currentZ));
            return;
        }
        // After a change of level the stored coordinates belong to another world, so they are
        // replaced rather than swept against.
        if (previous.level != entity.m_9236_()) {
            previous.set(entity.m_9236_(), currentX, currentY, currentZ);
            return;
        }
        double dx = currentX - previous.x;
        double dy = currentY - previous.y;
        double dz = currentZ - previous.z;
        // The sweep runs when the squared distance is at least the threshold. A move of 0.3 on x
        // and 0.4 on z gives 0.09 + 0.16 = 0.25 and is swept, while smaller steps only update the
        // snapshot.
        boolean sweepNeeded = !(dx * dx + dy * dy + dz * dz < MIN_SWEEP_DISTANCE_SQ);
        if (sweepNeeded && !CanPassThroughBarriersProcedure.execute(entity)) {
            Vec3 from = new Vec3(previous.x, previous.y, previous.z);
            Vec3 to = new Vec3(currentX, currentY, currentZ);
            // On a barrier hit the entity's motion is cleared and it is moved back to the stored
            // position. The snapshot is left unchanged, so the next tick measures from that same
            // position.
            if (crossedIntactBarrier(entity, from, to)) {
                double safeX = previous.x;
                double safeY = previous.y;
                double safeZ = previous.z;
                entity.m_20256_(Vec3.f_82478_);
                // Players are moved through their connection, keeping their current yaw and pitch.
                // Other entities are placed directly.
                if (entity instanceof ServerPlayer player) {
                    player.f_8906_.m_9774_(safeX, safeY, safeZ,
                            player.m_146908_(), player.m_146909_());
                } else {
                    entity.m_6021_(safeX, safeY, safeZ);
                }
                return;
            }
        }
        previous.set(entity.m_9236_(), currentX, currentY, currentZ);
    }

    @SubscribeEvent
    public static void onEntityLeave(EntityLeaveLevelEvent event) {
        if (event.getEntity() instanceof LivingEntity living) {
            LAST_POSITIONS.remove(living);
        }
    }

    private static boolean crossedIntactBarrier(LivingEntity entity, Vec3 from, Vec3 to) {
        // Rays are cast at three heights so a barrier missed at one height can still be caught.
        // For a height of 1.8 the offsets are 0.1, 0.9 and 1.7. A height below 0.2 is treated as
        // 0.2, which gives 0.1 at every offset.
        double height = Math.max(entity.m_20206_(), 0.2);
        double[] offsets = {0.1, height * 0.5, Math.max(0.1, height - 0.1)};
        for (double offset : offsets) {
            BlockHitResult hit = entity.m_9236_().m_45547_(new ClipContext(
                    from.m_82520_(0.0, offset, 0.0),
                    to.m_82520_(0.0, offset, 0.0),
                    ClipContext.Block.COLLIDER,
                    ClipContext.Fluid.NONE,
                    entity));
            // Only the first block each ray meets counts, judged by collision shapes with fluids
            // ignored. Any other solid block in front of a barrier ends that ray without a match.
            if (hit.m_6662_() == HitResult.Type.BLOCK
                    && entity.m_9236_().m_8055_(hit.m_82425_()).m_204336_(BARRIER_TAG)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Mutable so that each tick overwrites the one object held per entity instead of allocating a
     * new snapshot.
     */
    private static final class MutableSnapshot {
        private Level level;
        private double x;
        private double y;
        private double z;

        private MutableSnapshot(Level level, double x, double y, double z) {
            set(level, x, y, z);
        }

        private void set(Level level, double x, double y, double z) {
            this.level = level;
            this.x = x;
            this.y = y;
            this.z = z;
        }
    }
}
