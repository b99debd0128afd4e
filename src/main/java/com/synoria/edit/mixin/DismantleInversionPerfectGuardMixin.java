/*
 * Hooks the guard effect procedure at its final return and passes its sourceentity to
 * DismantleInversionGuard and then to NpcDismantleInversionGuard. The other arguments are captured
 * only to match the target signature.
 */
package com.synoria.edit.mixin;

import com.synoria.edit.DismantleInversionGuard;
import com.synoria.edit.NpcDismantleInversionGuard;

import net.mcreator.jujutsucraft.procedures.GuardEffectProcedureProcedure;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = GuardEffectProcedureProcedure.class, remap = false)
public class DismantleInversionPerfectGuardMixin {
   /**
    * TAIL targets the last return instruction, so an early return inside execute skips both calls.
    */
   @Inject(
      method = {"execute"},
      at = {@At("TAIL")},
      remap = false
   )
   private static void extendDismantleInversionAfterParry(LevelAccessor world, double x, double y, double z, Entity immediatesourceentity, Entity sourceentity, CallbackInfo ci) {
      DismantleInversionGuard.extendAfterSuccessfulGuard(sourceentity);
      NpcDismantleInversionGuard.extendAfterSuccessfulGuard(sourceentity);
   }
}
