/*
 * After each run of the cursed-tools ability procedure, hands its user and the current target to
 * SplitSoulKatanaEnhancements for the armor-ignoring damage bonus.
 */
package com.synoria.edit.mixin;

import com.synoria.edit.SplitSoulKatanaEnhancements;

import net.mcreator.jujutsucraft.procedures.CursedToolsAbilityProcedure;
import net.minecraft.world.entity.Entity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = CursedToolsAbilityProcedure.class, priority = 9998, remap = false)
public class ObservedSplitSoulKatanaDamageMixin {
  /**
   * Runs at TAIL and does not cancel, so the procedure's own handling is kept and the bonus is
   * applied after it.
   */
  @Inject(method = "execute", at = @At("TAIL"), remap = false)
  private static void increaseDamageFromIgnoredArmor(Entity entity, Entity entityiterator,
      CallbackInfo ci) {
    SplitSoulKatanaEnhancements.applyObservedSplitSoulArmorBonus(entity, entityiterator);
  }
}
