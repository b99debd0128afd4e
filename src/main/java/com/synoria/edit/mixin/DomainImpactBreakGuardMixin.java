/*
 * Redirects every m_21195_ call in the attack procedure. It adds behaviour only when the effect
 * argument is DOMAIN_EXPANSION, and every other effect goes straight to the original call. For a
 * domain defeat, DomainVictoryGrace queues the loser's cleanup before the original call runs, then
 * swaps grace from loser to winner after it.
 */
package com.synoria.edit.mixin;

import com.synoria.edit.DomainVictoryGrace;

import net.mcreator.jujutsucraft.init.JujutsucraftModMobEffects;
import net.mcreator.jujutsucraft.procedures.WhenEntityAttacked2Procedure;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.LevelAccessor;
import net.minecraftforge.eventbus.api.Event;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

/**
 * Wraps the effect removal in the attack handler.  When a domain user loses
 * its domain to an attacker that holds a domain, the defeated barrier cleanup
 * is queued and the victory grace moves to the winner.
 */
@Mixin(value = WhenEntityAttacked2Procedure.class, priority = 999999)
public class DomainImpactBreakGuardMixin {
   @Redirect(
      method = {"execute(Lnet/minecraftforge/eventbus/api/Event;Lnet/minecraft/world/level/LevelAccessor;Lnet/minecraft/world/damagesource/DamageSource;Lnet/minecraft/world/entity/Entity;Lnet/minecraft/world/entity/Entity;Lnet/minecraft/world/entity/Entity;D)V"},
      at = @At(
         value = "INVOKE",
         target = "Lnet/minecraft/world/entity/LivingEntity;m_21195_(Lnet/minecraft/world/effect/MobEffect;)Z"
      ),
      remap = false
   )
   private static boolean keepDomainFromImpactBreak(
      LivingEntity target,
      MobEffect effect,
      Event event,
      LevelAccessor world,
      DamageSource damagesource,
      Entity entity,
      Entity immediatesourceentity,
      Entity sourceentity,
      double amount
   ) {
      // Example: target A holds a domain, immediatesourceentity is a projectile and sourceentity
      // is B with a domain, so the flag is true. If A is itself sourceentity, the flag stays
      // false.
      boolean domainDefeat = effect == JujutsucraftModMobEffects.DOMAIN_EXPANSION.get()
         && target != sourceentity
         && (hasDomain(sourceentity) || hasDomain(immediatesourceentity));
      if (domainDefeat) {
         // When both attackers hold a domain, sourceentity wins. The activate step below repeats
         // the same preference.
         Entity winner = hasDomain(sourceentity) ? sourceentity : immediatesourceentity;
         // The cleanup is queued before the original call, so it happens even if that call returns
         // false.
         MobEffectInstance defeatedDomain = target.m_21124_(effect);
         DomainVictoryGrace.queueDefeatedClosedBarrierCleanup(target, winner, defeatedDomain);
         // Clear the defeat flags on the losing domain user.
         target.getPersistentData().m_128379_("Failed", false);
         target.getPersistentData().m_128379_("DomainDefeated", false);
      }
      boolean removed = target.m_21195_(effect);
      // Grace moves only when the original call returned true. That return value is passed back
      // unchanged.
      if (domainDefeat && removed) {
         DomainVictoryGrace.deactivate(target);
         if (hasDomain(sourceentity)) {
            DomainVictoryGrace.activate(sourceentity);
         } else {
            DomainVictoryGrace.activate(immediatesourceentity);
         }
      }
      return removed;
   }

   /**
    * A null or non-living entity counts as having no domain.
    */
   private static boolean hasDomain(Entity entity) {
      return entity instanceof LivingEntity living
         && living.m_21023_(JujutsucraftModMobEffects.DOMAIN_EXPANSION.get());
   }
}
