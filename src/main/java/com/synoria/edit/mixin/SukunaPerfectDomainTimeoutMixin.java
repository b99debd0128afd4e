/*
 * Forces Sukuna NPCs into a domain expansion from the head of their AI procedure. This covers
 * SukunaEntity and the perfect forms: SukunaPerfectEntity, or SukunaFushiguroEntity with its
 * perfect-mode data set. On each server tick with a live target, a per-form fight timer in
 * persistent data advances. Reaching the time limit or dropping to a health ratio starts a cast:
 * "skill" is set to 120 and the rest of that tick's AI is cancelled. Boolean tags record a pending
 * timed cast, a used timed cast and the low-health attempt, and a redirect keeps the AI's own
 * domain check from passing while a cast is busy.
 */
package com.synoria.edit.mixin;

import com.synoria.edit.ForcedDomainRules;

import net.mcreator.jujutsucraft.entity.SukunaEntity;
import net.mcreator.jujutsucraft.entity.SukunaFushiguroEntity;
import net.mcreator.jujutsucraft.entity.SukunaPerfectEntity;
import net.mcreator.jujutsucraft.init.JujutsucraftModMobEffects;
import net.mcreator.jujutsucraft.procedures.AISukunaProcedure;
import net.mcreator.jujutsucraft.procedures.LogicConfilmDomainProcedure;
import net.mcreator.jujutsucraft.procedures.ResetCounterProcedure;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.LevelAccessor;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = AISukunaProcedure.class, priority = 999999)
public class SukunaPerfectDomainTimeoutMixin {

    /**
     * Fight timer limits: 1500 ticks is 75 seconds and 3600 ticks is 3 minutes at 20 ticks per
     * second.
     */
    private static final int PERFECT_TIME_LIMIT_TICKS = 1500;
    private static final int NORMAL_TIME_LIMIT_TICKS = 3600;
    /**
     * This value is both the gap between low-health retries and the distance below the limit that
     * the timer is rewound to after a timed cast, so a failed timed cast retries 50 ticks later.
     */
    private static final double LOW_HEALTH_DOMAIN_RETRY_TICKS = 50.0D;
    private static final String LOW_HEALTH_DOMAIN_TRIED_TAG = "jjsk_low_health_domain_tried_perfect";
    private static final String LOW_HEALTH_DOMAIN_RETRY_TAG = "jjsk_low_health_domain_retry_perfect";
    private static final String LOW_HEALTH_DOMAIN_SUCCEEDED_TAG = "jjsk_low_health_domain_succeeded_perfect";
    private static final String TIMED_DOMAIN_PENDING_TAG = "jjsk_timed_domain_pending_sukuna";
    private static final String TIMED_DOMAIN_USED_TAG = "jjsk_timed_domain_used_sukuna";

    @Inject(method = "execute", at = @At("HEAD"), cancellable = true, remap = false)
    private static void onHead(LevelAccessor world, double x, double y, double z, Entity entity, CallbackInfo ci) {
        if (!isTimedSukuna(entity)) {
            return;
        }
        if (!(entity instanceof Mob mob) || !mob.m_6084_()) {
            return;
        }

        LivingEntity living = mob;
        if (living.m_9236_().m_5776_()) {
            return;
        }

        // An active domain counts as success. The timer restarts, the low-health attempt is
        // closed, and a pending timed cast becomes used, which stops the timer from counting until
        // it is reset.
        if (living.m_21023_(JujutsucraftModMobEffects.DOMAIN_EXPANSION.get())) {
            entity.getPersistentData().m_128347_(timeoutTag(entity), 0.0D);
            entity.getPersistentData().m_128379_(LOW_HEALTH_DOMAIN_SUCCEEDED_TAG, true);
            if (entity.getPersistentData().m_128471_(TIMED_DOMAIN_PENDING_TAG)) {
                entity.getPersistentData().m_128379_(TIMED_DOMAIN_PENDING_TAG, false);
                entity.getPersistentData().m_128379_(TIMED_DOMAIN_USED_TAG, true);
            }
            return;
        }

        // Without a live target, the recorded target is cleared and the low-health attempt resets.
        // The timer and the timed flags reset only at full health, so a wounded Sukuna that loses
        // its target keeps its timer value.
        Entity target = mob.m_5448_();
        if (target == null || !target.m_6084_()) {
            entity.getPersistentData().m_128359_(targetTag(entity), "");
            if (living.m_21223_() >= living.m_21233_()) {
                entity.getPersistentData().m_128347_(timeoutTag(entity), 0.0D);
                entity.getPersistentData().m_128379_(TIMED_DOMAIN_PENDING_TAG, false);
                entity.getPersistentData().m_128379_(TIMED_DOMAIN_USED_TAG, false);
            }
            resetLowHealthDomainAttempt(entity.getPersistentData());
            return;
        }

        String targetUuid = target.m_20148_().toString();
        if (!targetUuid.equals(entity.getPersistentData().m_128461_(targetTag(entity)))) {
            entity.getPersistentData().m_128359_(targetTag(entity), targetUuid);
        }

        // Once a timed cast is used, the timer stops advancing and timedOut stays false. No
        // further timed cast happens until the no-target, full-health branch clears the flag.
        boolean timedDomainUsed = entity.getPersistentData().m_128471_(TIMED_DOMAIN_USED_TAG);
        double ticks = entity.getPersistentData().m_128459_(timeoutTag(entity));
        if (!timedDomainUsed) {
            ticks++;
            entity.getPersistentData().m_128347_(timeoutTag(entity), ticks);
        }

        // Example: with a maximum health of 400, the threshold is 160 for SukunaEntity (0.4) and
        // 200 for the perfect forms (0.5).
        boolean lowHealth = living.m_21223_() <= living.m_21233_() * lowHealthDomainRatio(entity);
        // This is evaluated before the canStart and busy checks, so the retry countdown keeps
        // moving on blocked ticks. An attempt that returns true on a blocked tick is lost until
        // the next retry.
        boolean lowHealthAttempt = shouldTryLowHealthDomain(entity.getPersistentData(), lowHealth);

        if (!ForcedDomainRules.canStart(living) || isDomainBusy(living, entity.getPersistentData())) {
            return;
        }

        int timeLimit = timeLimit(entity);
        // Example: a perfect form whose timer reaches 1500 times out and has its timer set to
        // 1450. If no domain appears, it times out again 50 ticks later.
        boolean timedOut = !timedDomainUsed && ticks >= timeLimit;
        if (!timedOut && !lowHealthAttempt) {
            return;
        }

        ResetCounterProcedure.execute(entity);
        entity.getPersistentData().m_128347_(timeoutTag(entity), timedOut ? timeLimit - LOW_HEALTH_DOMAIN_RETRY_TICKS : 0.0D);
        if (timedOut) {
            entity.getPersistentData().m_128379_(TIMED_DOMAIN_PENDING_TAG, true);
        }
        // Both effects are applied with amplifier 0, no ambient flag and no particles;
        // COOLDOWN_TIME lasts 20 ticks.
        living.m_7292_(new MobEffectInstance(JujutsucraftModMobEffects.COOLDOWN_TIME.get(), 20, 0, false, false));
        living.m_7292_(new MobEffectInstance(JujutsucraftModMobEffects.CURSED_TECHNIQUE.get(), -1, 0, false, false));
        // A skill of 120 counts as busy in isDomainBusy, so later ticks neither re-enter this path
        // nor pass the redirected domain check. Cancelling stops the rest of this tick's AI from
        // running.
        entity.getPersistentData().m_128347_("skill", 120.0D);
        ci.cancel();
    }

    @Redirect(
            method = "execute",
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/mcreator/jujutsucraft/procedures/LogicConfilmDomainProcedure;execute(Lnet/minecraft/world/level/LevelAccessor;DDDLnet/minecraft/world/entity/Entity;)Z"
            ),
            remap = false
    )
    private static boolean preventSukunaDomainRecastWhileBusy(LevelAccessor world, double x, double y, double z, Entity entity) {
        // While a timed Sukuna is busy with a domain, false is returned in place of the
        // procedure's result. Every other entity, and an idle Sukuna, gets the real result.
        if (isTimedSukuna(entity)
                && entity instanceof LivingEntity living
                && isDomainBusy(living, entity.getPersistentData())) {
            return false;
        }
        return LogicConfilmDomainProcedure.execute(world, x, y, z, entity);
    }

    /**
     * Busy means any of these: the domain expansion effect is active, "skill_domain" is positive,
     * "select" is 20, or "skill" leaves remainder 20 when divided by 100 (for example 20, 120 or
     * 320). Java's % keeps the sign, so a skill of -80 is not busy.
     */
    private static boolean isDomainBusy(LivingEntity living, CompoundTag nbt) {
        double skill = nbt.m_128459_("skill");
        return living.m_21023_(JujutsucraftModMobEffects.DOMAIN_EXPANSION.get())
                || nbt.m_128459_("skill_domain") > 0.0D
                || skill == 120.0D
                || (skill % 100.0D) == 20.0D
                || nbt.m_128459_("select") == 20.0D;
    }

    private static boolean isTimedSukuna(Entity entity) {
        return entity instanceof SukunaEntity || isPerfectSukuna(entity);
    }

    /**
     * SukunaFushiguroEntity counts only while its synced perfect-mode data value is true;
     * otherwise this mixin leaves it alone.
     */
    private static boolean isPerfectSukuna(Entity entity) {
        return entity instanceof SukunaPerfectEntity
                || (entity instanceof SukunaFushiguroEntity fushiguro
                && fushiguro.m_20088_().m_135370_(SukunaFushiguroEntity.DATA_perfect_mode));
    }

    /**
     * Callers have already passed isTimedSukuna, so any entity here that is not a SukunaEntity is
     * a perfect form.
     */
    private static int timeLimit(Entity entity) {
        return entity instanceof SukunaEntity ? NORMAL_TIME_LIMIT_TICKS : PERFECT_TIME_LIMIT_TICKS;
    }

    private static float lowHealthDomainRatio(Entity entity) {
        return entity instanceof SukunaEntity ? 0.4F : 0.5F;
    }

    /**
     * Separate tag names per form keep the timers and recorded targets of the two forms under
     * different keys.
     */
    private static String timeoutTag(Entity entity) {
        return entity instanceof SukunaEntity ? "cnt_no_resolve_sukuna" : "cnt_no_resolve_perfect";
    }

    private static String targetTag(Entity entity) {
        return entity instanceof SukunaEntity ? "fight_target_uuid_sukuna" : "fight_target_uuid_perfect";
    }

    /**
     * Returns true on the first low-health call and then once every 50 calls until a domain is
     * seen. After an attempt, the countdown runs from 50 down to 1 over 49 calls, and the 50th
     * call retries. Leaving low health clears all three tags, so a later drop starts fresh.
     */
    private static boolean shouldTryLowHealthDomain(CompoundTag nbt, boolean lowHealth) {
        if (!lowHealth) {
            nbt.m_128379_(LOW_HEALTH_DOMAIN_TRIED_TAG, false);
            nbt.m_128379_(LOW_HEALTH_DOMAIN_SUCCEEDED_TAG, false);
            nbt.m_128347_(LOW_HEALTH_DOMAIN_RETRY_TAG, 0.0D);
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
     * Clears the same three tags as the not-low branch of shouldTryLowHealthDomain; it is used
     * when the target is lost.
     */
    private static void resetLowHealthDomainAttempt(CompoundTag nbt) {
        nbt.m_128379_(LOW_HEALTH_DOMAIN_TRIED_TAG, false);
        nbt.m_128379_(LOW_HEALTH_DOMAIN_SUCCEEDED_TAG, false);
        nbt.m_128347_(LOW_HEALTH_DOMAIN_RETRY_TAG, 0.0D);
    }
}
