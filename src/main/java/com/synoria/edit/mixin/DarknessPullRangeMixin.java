/*
 * Adjusts the pull in the darkness AI procedure in two ways: one injection swaps a range constant,
 * and the other passes each pull impulse through DaburaDomainSureHit.canDarknessPullTarget.
 */
package com.synoria.edit.mixin;

import com.synoria.edit.DaburaDomainSureHit;

import net.mcreator.jujutsucraft.procedures.EntityVectorProcedure;
import net.mcreator.jujutsucrafts.procedures.AIDarknessProcedure;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.ModifyConstant;
import org.spongepowered.asm.mixin.injection.Redirect;

@Mixin(value = AIDarknessProcedure.class, remap = false)
public class DarknessPullRangeMixin {
   private static final double TARGET_PULL_RANGE_COEFFICIENT = 5.0D;

   /**
    * Every 4.5 double literal in execute is replaced by 5.0. The incoming value is ignored rather
    * than scaled.
    */
   @ModifyConstant(
      method = {"execute"},
      constant = {@Constant(
   doubleValue = 4.5D
)},
      require = 1,
      remap = false
   )
   private static double expandDarknessPullRange(double originalRangeMultiplier) {
      return TARGET_PULL_RANGE_COEFFICIENT;
   }

   /**
    * Replaces each EntityVectorProcedure.execute call inside execute. The trailing parameters
    * receive execute's own arguments, so darkness is the procedure's entity argument.
    */
   @Redirect(
      method = {"execute"},
      at = @At(
   value = "INVOKE",
   target = "Lnet/mcreator/jujutsucraft/procedures/EntityVectorProcedure;execute(Lnet/minecraft/world/entity/Entity;DDD)V"
),
      require = 1,
      remap = false
   )
   private static void keepNpcDarknessPullInsideClosedDomain(Entity target, double xPower, double yPower, double zPower, LevelAccessor world, double x, double y, double z, Entity darkness) {
      // When the check fails the impulse is dropped, and the target gets no vector from that call.
      if (DaburaDomainSureHit.canDarknessPullTarget(world, darkness, target)) {
         EntityVectorProcedure.execute(target, xPower, yPower, zPower);
      }
   }
}
