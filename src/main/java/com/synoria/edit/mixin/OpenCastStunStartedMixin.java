/*
 * Skips the whole stun-start procedure for a living entity whose skill is 107 and whose cast
 * OpenCastContinuity reports as committed; every other entity gets the stun start unchanged.
 */
package com.synoria.edit.mixin;

import com.synoria.edit.OpenCastContinuity;

import net.mcreator.jujutsucraft.procedures.StunEffectStartedappliedProcedure;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.LevelAccessor;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = StunEffectStartedappliedProcedure.class, remap = false)
public class OpenCastStunStartedMixin {
  @Inject(method = "execute", at = @At("HEAD"), cancellable = true, remap = false)
  private static void keepCommittedOpenTechnique(LevelAccessor world, double x, double y, double z,
      Entity entity, double amplifier, CallbackInfo ci) {
    // All three checks must hold; a skill of 107 without a committed cast, or a non-living entity,
    // lets the procedure run.
    if (entity instanceof LivingEntity living
        && entity.getPersistentData().m_128459_("skill") == 107.0D
        && OpenCastContinuity.isCommittedCast(living)) {
      ci.cancel();
    }
  }
}
