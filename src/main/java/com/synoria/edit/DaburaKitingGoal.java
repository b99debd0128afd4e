/*
 * Makes the mob back away from its target when the target closes in, and stands down during casts,
 * domain activity, backsteps and melee phases. The goal starts within 14 horizontal blocks and
 * continues out to 16, so a target near the boundary does not toggle it every tick. The mob only
 * moves when the target is inside 7 blocks; beyond that it just watches the target with navigation
 * stopped. Retreat spots are random positions away from the target, re-picked every 10 ticks or
 * sooner when navigation's m_26571_() holds. When the mob owns a closed domain, retreat spots are
 * kept inside it.
 */
package com.synoria.edit;

import java.util.EnumSet;

import net.mcreator.jujutsucraft.init.JujutsucraftModMobEffects;
import net.mcreator.jujutsucraft.network.JujutsucraftModVariables;
import net.mcreator.jujutsucrafts.entity.EntityDomainDaburaEntity;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.util.DefaultRandomPos;
import net.minecraft.world.phys.Vec3;

/** Keeps Dabura outside frontline range without cancelling committed skill casts. */
public final class DaburaKitingGoal extends Goal {
    private static final double RETREAT_DISTANCE = 7.0D;
    private static final double HOLD_DISTANCE = 14.0D;
    private static final double APPROACH_DISTANCE = 16.0D;
    private static final double RETREAT_SPEED = 1.2D;
    /**
     * The retreat search samples random positions, so it waits this many ticks between searches
     * instead of running every tick.
     */
    private static final int PATH_RECALC_TICKS = 10;
    private static final int RETREAT_SEARCH_HORIZONTAL = 12;
    private static final int RETREAT_SEARCH_VERTICAL = 5;
    private static final int RETREAT_SEARCH_ATTEMPTS = 6;
    /**
     * Shrinks the domain radius so retreat spots stay clear of the wall; a radius below 2 clamps
     * to 0.
     */
    private static final double DOMAIN_EDGE_MARGIN = 2.0D;

    private final PathfinderMob mob;
    private int pathRecalcDelay;

    public DaburaKitingGoal(PathfinderMob mob) {
        this.mob = mob;
        // Claims MOVE and LOOK so that other goals needing those controls do not run alongside
        // this one.
        m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    /**
     * Starts at 14 blocks while the continue check allows 16, which gives the goal hysteresis.
     */
    @Override
    public boolean m_8036_() {
        LivingEntity target = validTarget();
        return target != null && !isSuspended()
                && horizontalDistanceSqr(target) <= HOLD_DISTANCE * HOLD_DISTANCE;
    }

    @Override
    public boolean m_8045_() {
        LivingEntity target = validTarget();
        return target != null && !isSuspended()
                && horizontalDistanceSqr(target) <= APPROACH_DISTANCE * APPROACH_DISTANCE;
    }

    @Override
    public void m_8056_() {
        pathRecalcDelay = 0;
    }

    @Override
    public void m_8041_() {
        // Stops navigation so the mob does not keep walking to the last retreat spot after the
        // goal ends.
        mob.m_21573_().m_26573_();
        pathRecalcDelay = 0;
    }

    @Override
    public void m_8037_() {
        LivingEntity target = validTarget();
        if (target == null) {
            return;
        }

        mob.m_21563_().m_24960_(target, 30.0F, 30.0F);
        double distanceSqr = horizontalDistanceSqr(target);
        // Between 7 and 16 blocks the mob holds position; for example, at 10 blocks distanceSqr is
        // 100, which is at least 49, so the path is cleared.
        if (distanceSqr >= RETREAT_DISTANCE * RETREAT_DISTANCE) {
            mob.m_21573_().m_26573_();
            pathRecalcDelay = 0;
            return;
        }

        if (pathRecalcDelay > 0) {
            pathRecalcDelay--;
        }
        // The delay resets to 10 on every search, so a search that finds no spot also waits before
        // it retries.
        if (pathRecalcDelay <= 0 || mob.m_21573_().m_26571_()) {
            pathRecalcDelay = PATH_RECALC_TICKS;
            Vec3 retreat = findRetreatPosition(target);
            if (retreat != null) {
                mob.m_21573_().m_26519_(retreat.f_82479_, retreat.f_82480_, retreat.f_82481_, RETREAT_SPEED);
            } else {
                mob.m_21573_().m_26573_();
            }
        }
    }

    private LivingEntity validTarget() {
        LivingEntity target = mob.m_5448_();
        return target != null && target.m_6084_() && !target.m_213877_() ? target : null;
    }

    /**
     * Any nonzero skill, a positive skill_domain or cnt_backstep, one of the listed effects, or a
     * melee decision from DaburaInfinityCombat halts kiting, so pathing does not interrupt a
     * committed action.
     */
    private boolean isSuspended() {
        if (DaburaInfinityCombat.shouldUseMelee(mob)) {
            return true;
        }
        if (mob.getPersistentData().m_128459_("skill") != 0.0D
                || mob.getPersistentData().m_128459_("skill_domain") > 0.0D
                || mob.getPersistentData().m_128459_("cnt_backstep") > 0.0D) {
            return true;
        }
        return hasEffect(JujutsucraftModMobEffects.CURSED_TECHNIQUE.get())
                || hasEffect(JujutsucraftModMobEffects.SIMPLE_DOMAIN.get())
                || hasEffect(JujutsucraftModMobEffects.FALLING_BLOSSOM_EMOTION.get())
                || hasEffect(JujutsucraftModMobEffects.DOMAIN_AMPLIFICATION.get());
    }

    private boolean hasEffect(MobEffect effect) {
        return mob.m_21023_(effect);
    }

    /**
     * Takes up to six samples. A candidate must lie farther from the target than the mob does now
     * and fit inside the owned closed domain if there is one. Returns null when every sample
     * fails.
     */
    private Vec3 findRetreatPosition(LivingEntity target) {
        EntityDomainDaburaEntity closedDomain = findOwnedClosedDomain();
        double currentTargetDistance = horizontalDistanceSqr(target);
        for (int attempt = 0; attempt < RETREAT_SEARCH_ATTEMPTS; attempt++) {
            Vec3 candidate = DefaultRandomPos.m_148407_(mob, RETREAT_SEARCH_HORIZONTAL,
                    RETREAT_SEARCH_VERTICAL, target.m_20182_());
            if (candidate != null
                    && horizontalDistanceSqr(candidate, target.m_20182_()) > currentTargetDistance
                    && isInsideClosedDomain(candidate, closedDomain)) {
                return candidate;
            }
        }
        return null;
    }

    /**
     * Searches a box twice the domain radius around the mob for live domain entities whose
     * OWNER_UUID matches the mob, and returns the first one whose DATA_opened is false.
     */
    private EntityDomainDaburaEntity findOwnedClosedDomain() {
        double radius = JujutsucraftModVariables.MapVariables.get(mob.m_9236_())
                .DomainExpansionRadius;
        String ownerUuid = mob.m_20148_().toString();
        for (EntityDomainDaburaEntity domain : mob.m_9236_().m_6443_(EntityDomainDaburaEntity.class,
                mob.m_20191_().m_82400_(radius * 2.0D),
                candidate -> candidate.m_6084_()
                        && ownerUuid.equals(candidate.getPersistentData().m_128461_("OWNER_UUID")))) {
            if (!domain.m_20088_().m_135370_(EntityDomainDaburaEntity.DATA_opened)) {
                return domain;
            }
        }
        return null;
    }

    /**
     * No closed domain means no limit. For example, radius 16 becomes 14, so a candidate 15 blocks
     * from the domain center is rejected.
     */
    private boolean isInsideClosedDomain(Vec3 candidate, EntityDomainDaburaEntity domain) {
        if (domain == null) {
            return true;
        }
        double radius = Math.max(JujutsucraftModVariables.MapVariables.get(mob.m_9236_())
                .DomainExpansionRadius - DOMAIN_EDGE_MARGIN, 0.0D);
        double dx = candidate.f_82479_ - domain.m_20185_();
        double dz = candidate.f_82481_ - domain.m_20189_();
        return dx * dx + dz * dz <= radius * radius;
    }

    private double horizontalDistanceSqr(LivingEntity target) {
        double dx = mob.m_20185_() - target.m_20185_();
        double dz = mob.m_20189_() - target.m_20189_();
        return dx * dx + dz * dz;
    }

    private static double horizontalDistanceSqr(Vec3 first, Vec3 second) {
        double dx = first.f_82479_ - second.f_82479_;
        double dz = first.f_82481_ - second.f_82481_;
        return dx * dx + dz * dz;
    }
}
