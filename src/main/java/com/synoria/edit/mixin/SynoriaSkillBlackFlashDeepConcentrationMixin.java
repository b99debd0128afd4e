/*
 * Wraps SkillBlackFlashProcedure.execute with a head hook and a tail hook that compare the
 * entity's cnt10 before and after the call. When the value went up, Modulo deep concentration is
 * granted through SynoriaModifierEvent. The ThreadLocal carries the earlier value from the head
 * hook to the tail hook on the same thread.
 */
package com.synoria.edit.mixin;

import com.synoria.edit.SynoriaModifierEvent;

import net.mcreator.jujutsucrafts.procedures.SkillBlackFlashProcedure;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = {SkillBlackFlashProcedure.class}, priority = 999999)
public class SynoriaSkillBlackFlashDeepConcentrationMixin {
   // cnt10 before the skill runs; a rise afterwards means the skill's black flash landed.
   private static final ThreadLocal<Double> PRE_BLACK_FLASH_HIT_TICKS = new ThreadLocal<>();

   @Inject(method = "execute", at = @At("HEAD"), remap = false)
   private static void rememberHitTicks(LevelAccessor world, double x, double y, double z, Entity entity, CallbackInfo ci) {
      // A null entity stores 0.0, so the tail hook still finds a value.
      PRE_BLACK_FLASH_HIT_TICKS.set(entity != null ? entity.getPersistentData().m_128459_("cnt10") : 0.0);
   }

   @Inject(method = "execute", at = @At("TAIL"), remap = false)
   private static void grantDeepConcentrationOnSkillHit(LevelAccessor world, double x, double y, double z, Entity entity, CallbackInfo ci) {
      // Example: cnt10 going from 3 to 4 grants deep concentration; staying at 3 or dropping does
      // not.
      double before = PRE_BLACK_FLASH_HIT_TICKS.get() != null ? PRE_BLACK_FLASH_HIT_TICKS.get() : 0.0;
      // Removed right after it is read; if a call ends without reaching this hook, the next head
      // hook overwrites the leftover value.
      PRE_BLACK_FLASH_HIT_TICKS.remove();
      if (entity != null && entity.getPersistentData().m_128459_("cnt10") > before) {
         SynoriaModifierEvent.grantModuloDeepConcentrationFromBlackFlashSkill(entity);
      }
   }
}
