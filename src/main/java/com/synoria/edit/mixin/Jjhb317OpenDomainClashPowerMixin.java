/*
 * Changes a constant in jjhb's DomainpowerProcedure.execute, and applies only when that class is
 * loaded. Every 5.0 double literal in that method returns 1.5 instead. require = 1 makes mixin
 * application fail if no such literal is found.
 */
package com.synoria.edit.mixin;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.ModifyConstant;

@Pseudo
@Mixin(
   targets = {"net.mcreator.jjhb.procedures.DomainpowerProcedure"},
   priority = 999999,
   remap = false
)
public abstract class Jjhb317OpenDomainClashPowerMixin {
   @ModifyConstant(
      method = {"execute"},
      constant = {@Constant(doubleValue = 5.0)},
      require = 1,
      remap = false
   )
   private static double restoreMalevolentShrineDomainPowerDivisor(double value) {
      // Replaces the 5.0 domain power divisor with 1.5.
      return 1.5;
   }
}
