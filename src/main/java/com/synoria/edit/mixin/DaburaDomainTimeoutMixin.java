/*
 * Runs at the start of each Dabura tick-procedure call to decide whether to force the domain skill
 * 7120, fire the chieftain's 7119 kick, or let the procedure run unchanged; cancelling skips the
 * procedure for that tick. The state lives in the entity's persistent NBT: a no-domain tick
 * counter, timed-domain pending and used flags, low-health attempt flags and the kick flag. The
 * recast pending and cooldown state lives in OriginalDomainRepeatRules. Each tick tries an answer
 * to an opposing domain, then a pending recast, then the forced-domain gate, then a timeout or
 * low-health start, with the kick as fallback. Two redirects also veto the procedure's own
 * domain-selection calls while a domain is busy, cooling down or unstable.
 */
package com.synoria.edit.mixin;

import com.synoria.edit.DaburaBindingCombat;
import com.synoria.edit.DaburaInfinityCombat;
import com.synoria.edit.DaburaOpenDomain;
import com.synoria.edit.DaburaPostTechniqueGap;
import com.synoria.edit.DaburaRelativisticKickCooldown;
import com.synoria.edit.ForcedDomainRules;
import com.synoria.edit.NpcDomainTechniqueLock;
import com.synoria.edit.OriginalDomainRepeatRules;

import net.mcreator.jujutsucraft.init.JujutsucraftModMobEffects;
import net.mcreator.jujutsucrafts.entity.DaburaKarabaChieftainEntity;
import net.mcreator.jujutsucrafts.procedures.AIDomainLogicPProcedure;
import net.mcreator.jujutsucrafts.procedures.DaburaOnEntityTickUpdateProcedure;
import net.mcreator.jujutsucrafts.procedures.LogicConfilmDomainPProcedure;
import net.mcreator.jujutsucrafts.procedures.ResetCounterPProcedure;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.LevelAccessor;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Drives Dabura's domain (skill 7120) while he has a target.
 *
 * <p>The domain starts in answer to an opposing domain, after 1500 ticks of combat without a
 * domain, or at half health or below (retried every 50 ticks until a domain takes hold). The
 * chieftain form also fires skill 7119 once per critical-health window.</p>
 */
@Mixin(value = DaburaOnEntityTickUpdateProcedure.class, priority = 999999)
public class DaburaDomainTimeoutMixin {
    /**
     * 30 * 50 = 1500 ticks counted while the timed domain is unused before it becomes pending.
     */
    private static final int TIME_LIMIT_TICKS = 30 * 50;
    private static final double DOMAIN_SKILL_ID = 7120.0D;
    private static final double CRITICAL_KICK_SKILL_ID = 7119.0D;
    /**
     * The kick window is health at or below 30% of the maximum, for example 60 or less out of 200.
     */
    private static final float CRITICAL_HEALTH_FRACTION = 0.30F;
    /**
     * 5 * 10 = 50 ticks between low-health attempts; it is also taken off the timeout counter, so
     * a timed domain that fails is retried 50 ticks later.
     */
    private static final double LOW_HEALTH_DOMAIN_RETRY_TICKS = 5 * 10D;
    /**
     * The tried flag marks the first attempt, the retry value holds the countdown, and the
     * succeeded flag blocks further attempts until health goes back above half.
     */
    private static final String LOW_HEALTH_DOMAIN_TRIED_TAG = "jjsk_low_health_domain_tried_dabura";
    private static final String LOW_HEALTH_DOMAIN_RETRY_TAG = "jjsk_low_health_domain_retry_dabura";
    private static final String LOW_HEALTH_DOMAIN_SUCCEEDED_TAG = "jjsk_low_health_domain_succeeded_dabura";
    private static final String TIMED_DOMAIN_PENDING_TAG = "jjsk_timed_domain_pending_dabura";
    private static final String TIMED_DOMAIN_USED_TAG = "jjsk_timed_domain_used_dabura";
    private static final String CRITICAL_KICK_USED_TAG = "jjsk_critical_kick_used_dabura";

    /**
     * Cancelling at the start stops the procedure's own logic on a tick where a skill has been
     * forced here.
     */
    @Inject(method = "execute", at = @At("HEAD"), cancellable = true, remap = false)
    private static void startTimedOrLowHealthDomain(
        LevelAccessor world,
        double x,
        double y,
        double z,
        Entity entity,
        CallbackInfo ci
    ) {
        // Client-side calls, dead mobs and non-Dabura entities fall through to the unmodified
        // procedure.
        if (!isDabura(entity) || !(entity instanceof Mob mob) || !mob.m_6084_() || mob.m_9236_().m_5776_()) {
            return;
        }

        // Called before any early return, so it advances even while a domain is busy or there is
        // no target.
        DaburaInfinityCombat.tick(entity);
        LivingEntity living = mob;
        CompoundTag nbt = entity.getPersistentData();
        boolean comboActive = DaburaBindingCombat.isComboActive(entity);
        boolean gapActive = DaburaPostTechniqueGap.isActive(entity);
        boolean futureDabura = entity instanceof DaburaKarabaChieftainEntity;

        // A fully healed chieftain gets a fresh critical kick for the next critical window.
        if (futureDabura && living.m_21223_() >= living.m_21233_()) {
            nbt.m_128379_(CRITICAL_KICK_USED_TAG, false);
        }

        // While busy, no counter advances and nothing is forced.
        if (isDomainBusy(living, nbt)) {
            // An active domain counts as success: clear the pending recast and the timeout
            // counter, and consume a pending timed domain.
            if (living.m_21023_(JujutsucraftModMobEffects.DOMAIN_EXPANSION.get())) {
                OriginalDomainRepeatRules.clearDaburaRecastPending(entity);
                nbt.m_128347_("cnt_no_resolve_dabura", 0.0D);
                nbt.m_128379_(LOW_HEALTH_DOMAIN_SUCCEEDED_TAG, true);
                // A pending timed domain becomes used only here, which freezes the tick counter
                // further down.
                if (nbt.m_128471_(TIMED_DOMAIN_PENDING_TAG)) {
                    nbt.m_128379_(TIMED_DOMAIN_PENDING_TAG, false);
                    nbt.m_128379_(TIMED_DOMAIN_USED_TAG, true);
                }
            }
            return;
        }

        Entity target = mob.m_5448_();
        // Timed-domain progress is cleared only at full health, so a wounded Dabura that loses and
        // regains a target keeps its count; the low-health attempt always resets.
        if (target == null || !target.m_6084_()) {
            OriginalDomainRepeatRules.clearDaburaRecastPending(entity);
            nbt.m_128359_("fight_target_uuid_dabura", "");
            // Without a target, a fully healed Dabura starts the timed domain over.
            if (living.m_21223_() >= living.m_21233_()) {
                nbt.m_128347_("cnt_no_resolve_dabura", 0.0D);
                nbt.m_128379_(TIMED_DOMAIN_PENDING_TAG, false);
                nbt.m_128379_(TIMED_DOMAIN_USED_TAG, false);
            }
            resetLowHealthDomainAttempt(nbt);
            return;
        }

        String targetUuid = target.m_20148_().toString();
        // Writes the target id only when it changes.
        if (!targetUuid.equals(nbt.m_128461_("fight_target_uuid_dabura"))) {
            nbt.m_128359_("fight_target_uuid_dabura", targetUuid);
        }

        // Any of these three effects blocks every forced start and the kick, but not the tick
        // counting below.
        boolean ccBlocksDomain = living.m_21023_(MobEffects.f_19613_)
            || living.m_21023_(MobEffects.f_19597_)
            || living.m_21023_(MobEffects.f_19610_);
        boolean lowHealth = living.m_21223_() <= living.m_21233_() * 0.5F;
        // Evaluated before the combo and skill returns so the 50-tick retry countdown keeps
        // running, and so it resets once health is above half.
        boolean lowHealthAttempt = shouldTryLowHealthDomain(nbt, lowHealth);
        // The kick needs the chieftain form at critical health, no earlier kick in this window, no
        // kick cooldown, no selected skill, none of the blocking effects and no NPC technique
        // lock.
        boolean criticalKick = futureDabura
            && living.m_21223_() <= living.m_21233_() * CRITICAL_HEALTH_FRACTION
            && !nbt.m_128471_(CRITICAL_KICK_USED_TAG)
            && !DaburaRelativisticKickCooldown.isBlocked(entity)
            && nbt.m_128459_("skill") == 0.0D
            && !ccBlocksDomain
            && !NpcDomainTechniqueLock.isBlocked(living);
        boolean timedDomainUsed = nbt.m_128471_(TIMED_DOMAIN_USED_TAG);
        double ticks = nbt.m_128459_("cnt_no_resolve_dabura");

        // The counter grows only until the timed domain is used, for example reaching 1500 and
        // setting the pending flag, and then stays frozen until a full-health, targetless reset.
        if (!timedDomainUsed) {
            ticks++;
            nbt.m_128347_("cnt_no_resolve_dabura", ticks);
            if (ticks >= TIME_LIMIT_TICKS && !nbt.m_128471_(TIMED_DOMAIN_PENDING_TAG)) {
                nbt.m_128379_(TIMED_DOMAIN_PENDING_TAG, true);
            }
        }
        // Combos and the post-technique gap suppress every start, but only after the counters
        // above have advanced.
        if (comboActive || gapActive) {
            return;
        }

        // When a skill is already selected, the procedure runs as normal.
        if (nbt.m_128459_("skill") != 0.0D && !criticalKick) {
            return;
        }
        // The confirm procedure is called last, only after the cheaper checks pass; a successful
        // answer restarts the timeout count from zero.
        if (!ccBlocksDomain
            && !OriginalDomainRepeatRules.isDaburaRecastCoolingDown(entity)
            && !living.m_21023_(JujutsucraftModMobEffects.UNSTABLE.get())
            && hasOpponentDomainPressure(target)
            && LogicConfilmDomainPProcedure.execute(world, x, y, z, entity)) {
            OriginalDomainRepeatRules.clearDaburaRecastPending(entity);
            nbt.m_128347_("cnt_no_resolve_dabura", 0.0D);
            startDomain(living, nbt);
            ci.cancel();
            return;
        }

        if (OriginalDomainRepeatRules.hasDaburaRecastPending(entity)
            && !OriginalDomainRepeatRules.isDaburaRecastCoolingDown(entity)
            && !living.m_21023_(JujutsucraftModMobEffects.UNSTABLE.get())) {
            // A pending recast is dropped at severe brain damage or once the opponent's domain
            // pressure is gone; otherwise it is retried each tick, and blocking effects only delay
            // it.
            if (hasSevereBrainDamage(living) || !hasOpponentDomainPressure(target)) {
                OriginalDomainRepeatRules.clearDaburaRecastPending(entity);
            } else {
                if (!ccBlocksDomain && LogicConfilmDomainPProcedure.execute(world, x, y, z, entity)) {
                    OriginalDomainRepeatRules.clearDaburaRecastPending(entity);
                    nbt.m_128347_("cnt_no_resolve_dabura", 0.0D);
                    startDomain(living, nbt);
                    ci.cancel();
                    return;
                }
            }
        }

        // When forced domains are refused or the recast is cooling down, only the kick may fire.
        if (!canStartForcedDaburaDomain(living)
            || OriginalDomainRepeatRules.isDaburaRecastCoolingDown(entity)) {
            if (criticalKick) {
                ResetCounterPProcedure.execute(living);
                nbt.m_128347_("skill", CRITICAL_KICK_SKILL_ID);
                nbt.m_128379_(CRITICAL_KICK_USED_TAG, true);
                DaburaRelativisticKickCooldown.markCastStarted(living);
                // The kick applies a 200-tick cooldown effect, against 20 ticks in startDomain,
                // plus a -1 duration cursed-technique effect.
                living.m_7292_(new MobEffectInstance(JujutsucraftModMobEffects.COOLDOWN_TIME.get(), 200, 0, false, false));
                living.m_7292_(new MobEffectInstance(JujutsucraftModMobEffects.CURSED_TECHNIQUE.get(), -1, 0, false, false));
                ci.cancel();
            }
            return;
        }

        // Uses this tick's count, so the tick that brings it to 1500 already counts as timed out.
        boolean timedOut = !timedDomainUsed && ticks >= TIME_LIMIT_TICKS;
        if (!timedOut && !lowHealthAttempt) {
            if (criticalKick) {
                ResetCounterPProcedure.execute(living);
                nbt.m_128347_("skill", CRITICAL_KICK_SKILL_ID);
                nbt.m_128379_(CRITICAL_KICK_USED_TAG, true);
                DaburaRelativisticKickCooldown.markCastStarted(living);
                living.m_7292_(new MobEffectInstance(JujutsucraftModMobEffects.COOLDOWN_TIME.get(), 200, 0, false, false));
                living.m_7292_(new MobEffectInstance(JujutsucraftModMobEffects.CURSED_TECHNIQUE.get(), -1, 0, false, false));
                ci.cancel();
            }
            return;
        }

        // A timeout rewinds the counter to 1500 - 50 = 1450, so a domain that never appears is
        // retried 50 ticks later; a low-health start resets it to 0, and when both apply the
        // timeout value wins.
        nbt.m_128347_("cnt_no_resolve_dabura", timedOut ? TIME_LIMIT_TICKS - LOW_HEALTH_DOMAIN_RETRY_TICKS : 0.0D);
        if (timedOut) {
            // Stays pending, and is retried 50 ticks later, until the domain effect actually
            // appears; only then is it marked used.
            nbt.m_128379_(TIMED_DOMAIN_PENDING_TAG, true);
        }
        startDomain(living, nbt);
        ci.cancel();
    }

    /**
     * Shared by all three start paths, each of which cancels the procedure afterwards.
     */
    private static void startDomain(LivingEntity living, CompoundTag nbt) {
        ResetCounterPProcedure.execute(living);
        living.m_21195_(JujutsucraftModMobEffects.DOMAIN_AMPLIFICATION.get());
        living.m_7292_(new MobEffectInstance(JujutsucraftModMobEffects.COOLDOWN_TIME.get(), 20, 0, false, false));
        living.m_7292_(new MobEffectInstance(JujutsucraftModMobEffects.CURSED_TECHNIQUE.get(), -1, 0, false, false));
        nbt.m_128347_("skill", DOMAIN_SKILL_ID);
    }

    /**
     * True when the target has an active domain or has selected a domain skill (an id ending in 20).
     */
    private static boolean hasOpponentDomainPressure(Entity target) {
        if (target instanceof LivingEntity targetLiving
            && targetLiving.m_21023_(JujutsucraftModMobEffects.DOMAIN_EXPANSION.get())) {
            return true;
        }
        CompoundTag targetNbt = target.getPersistentData();
        double targetSkill = targetNbt.m_128459_("skill");
        // For example 7120 % 100 = 20 counts as pressure, while 0 is excluded by the positive
        // check.
        return targetSkill > 0.0D && targetSkill % 100.0D == 20.0D;
    }

    private static boolean hasSevereBrainDamage(LivingEntity living) {
        MobEffectInstance brainDamage = living.m_21124_(JujutsucraftModMobEffects.BRAIN_DAMAGE.get());
        // Counts only when the effect is present and its value is 2 or more.
        return brainDamage != null && brainDamage.m_19564_() >= 2;
    }

    private static boolean canStartForcedDaburaDomain(LivingEntity living) {
        return ForcedDomainRules.canStart(living);
    }

    /**
     * Applies only to calls inside the procedure's execute body; returning false makes the
     * procedure treat the domain check as failed.
     */
    @Redirect(
        method = "execute",
        at = @At(
            value = "INVOKE",
            target = "Lnet/mcreator/jujutsucrafts/procedures/LogicConfilmDomainPProcedure;execute(Lnet/minecraft/world/level/LevelAccessor;DDDLnet/minecraft/world/entity/Entity;)Z"
        ),
        remap = false
    )
    private static boolean preventDaburaDomainRecastWhileBusy(
        LevelAccessor world,
        double x,
        double y,
        double z,
        Entity entity
    ) {
        // No domain selection during the post-technique gap, an active domain, the recast
        // cooldown or while unstable.
        if (DaburaPostTechniqueGap.isActive(entity)
            || (entity instanceof LivingEntity living
                && isDomainSelectionBlocked(living, entity.getPersistentData()))) {
            return false;
        }
        return LogicConfilmDomainPProcedure.execute(world, x, y, z, entity);
    }

    @Redirect(
        method = "execute",
        at = @At(
            value = "INVOKE",
            target = "Lnet/mcreator/jujutsucrafts/procedures/AIDomainLogicPProcedure;execute(Lnet/minecraft/world/level/LevelAccessor;DDDLnet/minecraft/world/entity/Entity;)Z"
        ),
        remap = false
    )
    private static boolean preventRandomDaburaDomainRecastWhileBusy(
        LevelAccessor world,
        double x,
        double y,
        double z,
        Entity entity
    ) {
        // The same veto as the other redirect, but without the post-technique gap check.
        if (entity instanceof LivingEntity living
            && isDomainSelectionBlocked(living, entity.getPersistentData())) {
            return false;
        }
        return AIDomainLogicPProcedure.execute(world, x, y, z, entity);
    }

    private static boolean isDomainSelectionBlocked(LivingEntity living, CompoundTag nbt) {
        return isDomainBusy(living, nbt)
            || OriginalDomainRepeatRules.isDaburaRecastCoolingDown(living)
            || living.m_21023_(JujutsucraftModMobEffects.UNSTABLE.get());
    }

    private static boolean isDabura(Entity entity) {
        return DaburaOpenDomain.isDabura(entity);
    }

    /**
     * Any skill ending in 20 counts as a domain, for example 7120 % 100 = 20; so do a positive
     * skill_domain and select 71.
     */
    private static boolean isDomainBusy(LivingEntity living, CompoundTag nbt) {
        double skill = nbt.m_128459_("skill");
        return living.m_21023_(JujutsucraftModMobEffects.DOMAIN_EXPANSION.get())
            || nbt.m_128459_("skill_domain") > 0.0D
            || skill == DOMAIN_SKILL_ID
            || skill % 100.0D == 20.0D
            || nbt.m_128459_("select") == 71.0D;
    }

    /**
     * Traced: on the first tick at half health, tried is set, retry is set to 50 and it returns
     * true; 49 later ticks count 50 down to 1, and the next tick resets it to 50 and returns true,
     * so attempts land 50 ticks apart.
     */
    private static boolean shouldTryLowHealthDomain(CompoundTag nbt, boolean lowHealth) {
        if (!lowHealth) {
            resetLowHealthDomainAttempt(nbt);
            return false;
        }

        if (nbt.m_128471_(LOW_HEALTH_DOMAIN_SUCCEEDED_TAG)) {
            return false;
        }

        if (!nbt.m_128471_(LOW_HEALTH_DOMAIN_TRIED_TAG)) {
            nbt.m_128379_(LOW_HEALTH_DOMAIN_TRIED_TAG, true);
            nbt.m_128347_(LOW_HEALTH_DOMAIN_RETRY_TAG, LOW_HEALTH_DOMAIN_RETRY_TICKS);
            return true;
        }

        double retryTicks = nbt.m_128459_(LOW_HEALTH_DOMAIN_RETRY_TAG);
        if (retryTicks > 1.0D) {
            nbt.m_128347_(LOW_HEALTH_DOMAIN_RETRY_TAG, retryTicks - 1.0D);
            return false;
        }

        nbt.m_128347_(LOW_HEALTH_DOMAIN_RETRY_TAG, LOW_HEALTH_DOMAIN_RETRY_TICKS);
        return true;
    }

    /**
     * Called both when health rises above half and when the target is lost.
     */
    private static void resetLowHealthDomainAttempt(CompoundTag nbt) {
        nbt.m_128379_(LOW_HEALTH_DOMAIN_TRIED_TAG, false);
        nbt.m_128379_(LOW_HEALTH_DOMAIN_SUCCEEDED_TAG, false);
        nbt.m_128347_(LOW_HEALTH_DOMAIN_RETRY_TAG, 0.0D);
    }
}
