/*
 * Gives a set of protected NPCs a 200-tick grace after a domain win, during which each tick call
 * forces "cnt_domain_cancel" back to 0 and keeps the legacy grace key at 0. The grace starts at
 * once through activate, or later: queueActivation sets a pending flag, and tick consumes it
 * through completePendingActivation once the DOMAIN_EXPANSION effect is present. Losing that
 * effect zeroes the grace and drops the flag through deactivate. queueDefeatedClosedBarrierCleanup
 * separately marks the loser's closed barrier marker to break, unless that marker is the winner's
 * own.
 */
package com.synoria.edit;

import net.mcreator.jujutsucraft.entity.DomainExpansionEntityEntity;
import net.mcreator.jujutsucraft.entity.GojoSatoruEntity;
import net.mcreator.jujutsucraft.entity.GojoSatoruSchoolDaysEntity;
import net.mcreator.jujutsucraft.entity.SukunaEntity;
import net.mcreator.jujutsucraft.entity.SukunaFushiguroEntity;
import net.mcreator.jujutsucraft.entity.SukunaPerfectEntity;
import net.mcreator.jujutsucraft.init.JujutsucraftModMobEffects;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public final class DomainVictoryGrace {
    private static final double DOMAIN_VICTORY_GRACE_TICKS = 200.0D;
    private static final String DOMAIN_VICTORY_GRACE_TICKS_TAG = "jjsk_domain_victory_grace_ticks";
    private static final String DOMAIN_VICTORY_GRACE_PENDING_TAG = "jjsk_domain_victory_grace_pending";
    private static final String LEGACY_DOMAIN_GRACE_TICKS_TAG = "jjsk_domain_cancel_grace_ticks";

    private DomainVictoryGrace() {
    }

    // While grace ticks remain, the domain cancel counter is held at zero.
    public static void tick(Entity entity) {
        if (!(entity instanceof LivingEntity living) || living.m_9236_().m_5776_() || !isProtectedNpc(living)) {
            return;
        }

        CompoundTag nbt = entity.getPersistentData();
        // Without a domain effect the grace is zeroed and any pending activation dropped, so a
        // grace never carries over into a later domain.
        if (!hasDomain(living)) {
            deactivate(entity);
            return;
        }
        // A pending activation runs before the countdown, so a grace started here is already
        // decremented in the same call, from 200 to 199.
        completePendingActivation(entity);

        nbt.m_128347_(LEGACY_DOMAIN_GRACE_TICKS_TAG, 0.0D);
        double ticksLeft = nbt.m_128459_(DOMAIN_VICTORY_GRACE_TICKS_TAG);
        if (ticksLeft > 0.0D) {
            // Example: starting from 200, the counter is zeroed on 200 consecutive calls; at 1 it
            // is zeroed and the grace falls to 0, after which the cancel counter is left alone.
            nbt.m_128347_("cnt_domain_cancel", 0.0D);
            nbt.m_128347_(DOMAIN_VICTORY_GRACE_TICKS_TAG, ticksLeft - 1.0D);
        }
    }

    public static void activate(Entity entity) {
        if (!(entity instanceof LivingEntity living)
                || living.m_9236_().m_5776_()
                || !isProtectedNpc(living)
                || !hasDomain(living)) {
            return;
        }

        CompoundTag nbt = entity.getPersistentData();
        // Clearing the pending flag stops a later completePendingActivation from repeating this;
        // the grace restarts at the full 200 even if one was already running.
        nbt.m_128473_(DOMAIN_VICTORY_GRACE_PENDING_TAG);
        nbt.m_128347_(LEGACY_DOMAIN_GRACE_TICKS_TAG, 0.0D);
        nbt.m_128347_("cnt_domain_cancel", 0.0D);
        nbt.m_128347_(DOMAIN_VICTORY_GRACE_TICKS_TAG, DOMAIN_VICTORY_GRACE_TICKS);
    }

    public static boolean isActive(Entity entity) {
        return entity instanceof LivingEntity living
                && !living.m_9236_().m_5776_()
                && isProtectedNpc(living)
                && hasDomain(living)
                && entity.getPersistentData().m_128459_(DOMAIN_VICTORY_GRACE_TICKS_TAG) > 0.0D;
    }

    public static void deactivate(Entity entity) {
        if (entity == null) {
            return;
        }
        CompoundTag nbt = entity.getPersistentData();
        nbt.m_128347_(DOMAIN_VICTORY_GRACE_TICKS_TAG, 0.0D);
        nbt.m_128347_(LEGACY_DOMAIN_GRACE_TICKS_TAG, 0.0D);
        nbt.m_128473_(DOMAIN_VICTORY_GRACE_PENDING_TAG);
    }

    public static void queueActivation(Entity entity) {
        if (!(entity instanceof LivingEntity living) || living.m_9236_().m_5776_() || !isProtectedNpc(living)) {
            return;
        }
        // There is no domain check here, so the flag can be set before DOMAIN_EXPANSION exists and
        // waits until tick sees the effect.
        entity.getPersistentData().m_128379_(DOMAIN_VICTORY_GRACE_PENDING_TAG, true);
    }

    public static void completePendingActivation(Entity entity) {
        if (!(entity instanceof LivingEntity living)
                || living.m_9236_().m_5776_()
                || !entity.getPersistentData().m_128471_(DOMAIN_VICTORY_GRACE_PENDING_TAG)
                || !hasDomain(living)) {
            return;
        }

        // The flag is removed before activate runs, so it is used up even if activate then returns
        // early for an entity that isn't protected.
        entity.getPersistentData().m_128473_(DOMAIN_VICTORY_GRACE_PENDING_TAG);
        activate(entity);
    }

    public static void cancelPendingActivation(Entity entity) {
        if (entity == null) {
            return;
        }
        entity.getPersistentData().m_128473_(DOMAIN_VICTORY_GRACE_PENDING_TAG);
    }

    // Breaks the defeated side's closed barrier marker unless it belongs to the winner's domain.
    public static void queueDefeatedClosedBarrierCleanup(LivingEntity defeated, Entity winner, MobEffectInstance defeatedDomain) {
        // Only a closed barrier is handled: a missing effect or an m_19564_ value above 0 ends the
        // call, as does a fight in which neither side is a protected NPC.
        if (defeated.m_9236_().m_5776_()
                || defeatedDomain == null
                || defeatedDomain.m_19564_() > 0
                || !isProtectedDomainFight(defeated, winner)) {
            return;
        }

        CompoundTag defeatedNbt = defeated.getPersistentData();
        if (!hasDomainCenter(defeatedNbt)) {
            return;
        }
        Vec3 defeatedCenter = domainCenter(defeatedNbt);
        // When the winner's own closed barrier centre lies within 0.25 of the loser's (by
        // m_82557_), the barrier is shared, so instead of breaking it the winner gets "Failed"
        // unless its "Cover" flag is set.
        if (sharesActiveClosedBarrierCenter(winner, defeatedCenter)) {
            CompoundTag winnerNbt = winner.getPersistentData();
            if (!winnerNbt.m_128471_("Cover")) {
                winnerNbt.m_128379_("Failed", true);
            }
            return;
        }

        DomainExpansionEntityEntity closest = null;
        double bestDistance = Double.MAX_VALUE;
        // Looks for markers in a box grown 1.5 around the loser's centre and keeps the one with
        // the smallest m_20238_ value; a best value above 4.0 means no marker counts as the
        // loser's.
        AABB searchBox = new AABB(defeatedCenter, defeatedCenter).m_82400_(1.5D);
        for (DomainExpansionEntityEntity marker : defeated.m_9236_().m_45976_(DomainExpansionEntityEntity.class, searchBox)) {
            double distance = marker.m_20238_(defeatedCenter);
            if (distance < bestDistance) {
                bestDistance = distance;
                closest = marker;
            }
        }
        if (closest == null || bestDistance > 4.0D) {
            return;
        }
        // A marker within 4.0 of the winner's closed barrier centre belongs to the winner and is
        // left standing.
        if (isWinnerClosedBarrierMarker(winner, closest)) {
            return;
        }

        CompoundTag markerNbt = closest.getPersistentData();
        // The flags are set only when the marker isn't already breaking, so a break in progress
        // keeps its counter.
        if (!markerNbt.m_128471_("Break")) {
            markerNbt.m_128347_("cnt_break", 0.0D);
            markerNbt.m_128379_("Break", true);
        }
    }

    private static boolean isProtectedNpc(LivingEntity living) {
        return SynoriaModifierEvent.isModuloNpc(living)
                || living instanceof SukunaEntity
                || living instanceof SukunaFushiguroEntity
                || living instanceof SukunaPerfectEntity
                || living instanceof GojoSatoruEntity
                || living instanceof GojoSatoruSchoolDaysEntity
                || DaburaOpenDomain.isDabura(living);
    }

    /**
     * Either side being protected is enough, so a protected winner also cleans up an unprotected
     * loser's barrier.
     */
    private static boolean isProtectedDomainFight(LivingEntity defeated, Entity winner) {
        if (isProtectedNpc(defeated)) {
            return true;
        }
        return winner instanceof LivingEntity livingWinner && isProtectedNpc(livingWinner);
    }

    private static boolean sharesActiveClosedBarrierCenter(Entity winner, Vec3 defeatedCenter) {
        if (!(winner instanceof LivingEntity living)) {
            return false;
        }
        MobEffectInstance winnerDomain = living.m_21124_(JujutsucraftModMobEffects.DOMAIN_EXPANSION.get());
        CompoundTag winnerNbt = winner.getPersistentData();
        return winnerDomain != null
                && winnerDomain.m_19564_() <= 0
                && hasDomainCenter(winnerNbt)
                && domainCenter(winnerNbt).m_82557_(defeatedCenter) <= 0.25D;
    }

    private static boolean isWinnerClosedBarrierMarker(Entity winner, DomainExpansionEntityEntity marker) {
        if (!(winner instanceof LivingEntity living)) {
            return false;
        }
        MobEffectInstance winnerDomain = living.m_21124_(JujutsucraftModMobEffects.DOMAIN_EXPANSION.get());
        CompoundTag winnerNbt = winner.getPersistentData();
        return winnerDomain != null
                && winnerDomain.m_19564_() <= 0
                && hasDomainCenter(winnerNbt)
                && marker.m_20238_(domainCenter(winnerNbt)) <= 4.0D;
    }

    /**
     * All three coordinate keys must exist before domainCenter reads them.
     */
    private static boolean hasDomainCenter(CompoundTag nbt) {
        return nbt.m_128441_("x_pos_doma")
                && nbt.m_128441_("y_pos_doma")
                && nbt.m_128441_("z_pos_doma");
    }

    private static Vec3 domainCenter(CompoundTag nbt) {
        return new Vec3(nbt.m_128459_("x_pos_doma"), nbt.m_128459_("y_pos_doma"), nbt.m_128459_("z_pos_doma"));
    }

    private static boolean hasDomain(LivingEntity living) {
        return living.m_21023_(JujutsucraftModMobEffects.DOMAIN_EXPANSION.get());
    }
}
