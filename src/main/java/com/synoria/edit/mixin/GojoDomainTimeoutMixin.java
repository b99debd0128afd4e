/*
 * Adds a forced domain cast to Gojo's AI, driven by counters kept in the entity's persistent data.
 * onHead runs before each AI tick and returns early while isDomainBusy holds. Otherwise it counts
 * ticks against the current target. When the time limit or a low-health retry comes due and
 * ForcedDomainRules.canStart allows it, onHead writes DOMAIN_SKILL_ID into skill and cancels the
 * tick. The redirect uses the same isDomainBusy test, so the stock domain check cannot start a
 * second cast.
 */
package com.synoria.edit.mixin;

import com.synoria.edit.ForcedDomainRules;

import net.mcreator.jujutsucraft.entity.GojoSatoruEntity;
import net.mcreator.jujutsucraft.init.JujutsucraftModMobEffects;
import net.mcreator.jujutsucraft.procedures.AIGojoSchoolDaysProcedure;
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

/**
 * Forces Gojo's AI to cast his domain once a fight against a living target
 * has lasted long enough, or when his health is at half or lower.  While a
 * domain is being cast or held, the stock domain check is blocked.
 */
@Mixin(value = AIGojoSchoolDaysProcedure.class, priority = 999999)
public class GojoDomainTimeoutMixin {
   /**
    * After a timed cast takes hold, TIMED_DOMAIN_USED_TAG stops the counter, so no further timed
    * cast comes until the no-target reset clears it.
    */
   private static final int TIME_LIMIT_TICKS = 1500;
   private static final double DOMAIN_SKILL_ID = 220.0D;
   /**
    * Low-health attempts repeat once every 50 calls of shouldTryLowHealthDomain.
    */
   private static final double LOW_HEALTH_DOMAIN_RETRY_TICKS = 50.0D;
   private static final String LOW_HEALTH_DOMAIN_TRIED_TAG = "jjsk_low_health_domain_tried_gojo";
   private static final String LOW_HEALTH_DOMAIN_RETRY_TAG = "jjsk_low_health_domain_retry_gojo";
   private static final String LOW_HEALTH_DOMAIN_SUCCEEDED_TAG = "jjsk_low_health_domain_succeeded_gojo";
   /**
    * Pending is set when a timed cast is requested. It becomes used only once onHead's busy branch
    * sees DOMAIN_EXPANSION.
    */
   private static final String TIMED_DOMAIN_PENDING_TAG = "jjsk_timed_domain_pending_gojo";
   private static final String TIMED_DOMAIN_USED_TAG = "jjsk_timed_domain_used_gojo";

   /**
    * Counts fight ticks against the current target and, when the time limit
    * or a low-health attempt is due, selects the domain skill and skips the
    * rest of the AI for this tick.  Without a target the counters are reset.
    */
   @Inject(
      method = {"execute"},
      at = {@At("HEAD")},
      cancellable = true,
      remap = false
   )
   private static void onHead(LevelAccessor world, double x, double y, double z, Entity entity, CallbackInfo ci) {
      // Only GojoSatoruEntity instances that are Mobs and pass m_6084_ are handled; every other
      // entity runs the stock AI untouched.
      if (!(entity instanceof GojoSatoruEntity) || !(entity instanceof Mob mob) || !mob.m_6084_()) {
         return;
      }
      LivingEntity living = mob;
      if (living.m_9236_().m_5776_()) {
         return;
      }
      // While busy, no counters advance, so the low-health retry countdown pauses too.
      if (isDomainBusy(living, entity.getPersistentData())) {
         if (living.m_21023_(JujutsucraftModMobEffects.DOMAIN_EXPANSION.get())) {
            entity.getPersistentData().m_128347_("cnt_no_resolve_gojo", 0.0);
            entity.getPersistentData().m_128379_(LOW_HEALTH_DOMAIN_SUCCEEDED_TAG, true);
            if (entity.getPersistentData().m_128471_(TIMED_DOMAIN_PENDING_TAG)) {
               entity.getPersistentData().m_128379_(TIMED_DOMAIN_PENDING_TAG, false);
               entity.getPersistentData().m_128379_(TIMED_DOMAIN_USED_TAG, true);
            }
         }
         return;
      }

      Entity target = mob.m_5448_();
      if (target == null || !target.m_6084_()) {
         entity.getPersistentData().m_128359_("fight_target_uuid_gojo", "");
         // The timed-cast counters survive a lost target unless m_21223_ is at least m_21233_. The
         // low-health state is reset either way.
         if (living.m_21223_() >= living.m_21233_()) {
            entity.getPersistentData().m_128347_("cnt_no_resolve_gojo", 0.0);
            entity.getPersistentData().m_128379_(TIMED_DOMAIN_PENDING_TAG, false);
            entity.getPersistentData().m_128379_(TIMED_DOMAIN_USED_TAG, false);
         }
         resetLowHealthDomainAttempt(entity.getPersistentData());
         return;
      }

      String targetUuid = target.m_20148_().toString();
      // A new target only replaces the stored UUID; the tick counter is not reset by a change of
      // target.
      if (!targetUuid.equals(entity.getPersistentData().m_128461_("fight_target_uuid_gojo"))) {
         entity.getPersistentData().m_128359_("fight_target_uuid_gojo", targetUuid);
      }

      boolean timedDomainUsed = entity.getPersistentData().m_128471_(TIMED_DOMAIN_USED_TAG);
      double ticks = entity.getPersistentData().m_128459_("cnt_no_resolve_gojo");
      if (!timedDomainUsed) {
         ticks++;
         entity.getPersistentData().m_128347_("cnt_no_resolve_gojo", ticks);
      }
      // Example: with m_21233_ at 200, lowHealth holds when m_21223_ is 100 or less.
      boolean lowHealth = living.m_21223_() <= living.m_21233_() * 0.5F;
      // This is evaluated on every counted tick, even when canStart then refuses, so the retry
      // countdown keeps running.
      boolean lowHealthAttempt = shouldTryLowHealthDomain(entity.getPersistentData(), lowHealth);

      if (ForcedDomainRules.canStart(living)) {
         boolean timedOut = !timedDomainUsed && ticks >= TIME_LIMIT_TICKS;
         if (timedOut || lowHealthAttempt) {
            ResetCounterProcedure.execute(entity);
            // A timed cast rewinds the counter to 1450. If the pending cast never brings the
            // effect, the limit of 1500 is reached again 50 ticks later. A cast triggered only by
            // low health rewinds the counter to 0.
            entity.getPersistentData().m_128347_("cnt_no_resolve_gojo", timedOut ? 1450.0 : 0.0);
            if (timedOut) {
               entity.getPersistentData().m_128379_(TIMED_DOMAIN_PENDING_TAG, true);
            }
            living.m_7292_(new MobEffectInstance(JujutsucraftModMobEffects.COOLDOWN_TIME.get(), 20, 0, false, false));
            living.m_7292_(new MobEffectInstance(JujutsucraftModMobEffects.CURSED_TECHNIQUE.get(), -1, 0, false, false));
            // Select the domain skill and skip the rest of the AI this tick.
            entity.getPersistentData().m_128347_("skill", DOMAIN_SKILL_ID);
            // Cancelling at HEAD skips the rest of execute, so the stock AI does not run this tick
            // after skill is set.
            ci.cancel();
         }
      }
   }

   /**
    * Blocks the stock domain check while Gojo is already casting or holding
    * a domain; other entities use the original check.
    */
   @Redirect(
      method = {"execute"},
      at = @At(
         value = "INVOKE",
         target = "Lnet/mcreator/jujutsucraft/procedures/LogicConfilmDomainProcedure;execute(Lnet/minecraft/world/level/LevelAccessor;DDDLnet/minecraft/world/entity/Entity;)Z"
      ),
      remap = false
   )
   private static boolean preventGojoDomainRecastWhileBusy(LevelAccessor world, double x, double y, double z, Entity entity) {
      if (entity instanceof GojoSatoruEntity && entity instanceof LivingEntity living && isDomainBusy(living, entity.getPersistentData())) {
         return false;
      }
      return LogicConfilmDomainProcedure.execute(world, x, y, z, entity);
   }

   /**
    * Any one of the listed conditions makes a cast count as busy. The modulo test matches skill
    * values such as 20, 120 and 220.
    */
   private static boolean isDomainBusy(LivingEntity living, CompoundTag nbt) {
      double skill = nbt.m_128459_("skill");
      return living.m_21023_(JujutsucraftModMobEffects.DOMAIN_EXPANSION.get())
         || nbt.m_128459_("skill_domain") > 0.0
         || skill == DOMAIN_SKILL_ID
         || skill % 100.0 == 20.0
         || nbt.m_128459_("select") == 20.0;
   }

   /**
    * At low health, tries the domain at once and then again each time the
    * retry countdown runs out, until a domain has been raised.  Leaving low
    * health resets the state.
    */
   private static boolean shouldTryLowHealthDomain(CompoundTag nbt, boolean lowHealth) {
      if (!lowHealth) {
         nbt.m_128379_(LOW_HEALTH_DOMAIN_TRIED_TAG, false);
         nbt.m_128379_(LOW_HEALTH_DOMAIN_SUCCEEDED_TAG, false);
         nbt.m_128347_(LOW_HEALTH_DOMAIN_RETRY_TAG, 0.0);
         return false;
      }
      // onHead's busy branch sets this flag once DOMAIN_EXPANSION is present, which stops further
      // attempts until health leaves the low range or the target is lost.
      if (nbt.m_128471_(LOW_HEALTH_DOMAIN_SUCCEEDED_TAG)) {
         return false;
      }
      // The first low-health call attempts at once. Trace: the retry value is set to 50, the next
      // 49 calls count it down to 1, and the 50th call attempts again and reloads 50.
      if (!nbt.m_128471_(LOW_HEALTH_DOMAIN_TRIED_TAG)) {
         nbt.m_128379_(LOW_HEALTH_DOMAIN_TRIED_TAG, true);
         nbt.m_128347_(LOW_HEALTH_DOMAIN_RETRY_TAG, LOW_HEALTH_DOMAIN_RETRY_TICKS);
         return true;
      }

      double retryTicks = nbt.m_128459_(LOW_HEALTH_DOMAIN_RETRY_TAG);
      if (retryTicks > 1.0) {
         nbt.m_128347_(LOW_HEALTH_DOMAIN_RETRY_TAG, retryTicks - 1.0);
         return false;
      }
      nbt.m_128347_(LOW_HEALTH_DOMAIN_RETRY_TAG, LOW_HEALTH_DOMAIN_RETRY_TICKS);
      return true;
   }

   /**
    * Clears the same three fields as the not-low-health branch of shouldTryLowHealthDomain.
    */
   private static void resetLowHealthDomainAttempt(CompoundTag nbt) {
      nbt.m_128379_(LOW_HEALTH_DOMAIN_TRIED_TAG, false);
      nbt.m_128379_(LOW_HEALTH_DOMAIN_SUCCEEDED_TAG, false);
      nbt.m_128347_(LOW_HEALTH_DOMAIN_RETRY_TAG, 0.0);
   }
}
