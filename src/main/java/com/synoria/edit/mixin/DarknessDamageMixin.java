/*
 * Scales the damage coefficient in the darkness AI procedure: every 0.8 double literal in its
 * execute method is multiplied by DAMAGE_MULTIPLIER, giving about 0.88.
 */
package com.synoria.edit.mixin;

import net.mcreator.jujutsucrafts.procedures.AIDarknessProcedure;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.ModifyConstant;

@Mixin(value = AIDarknessProcedure.class, remap = false)
public class DarknessDamageMixin {
   private static final double DAMAGE_MULTIPLIER = 1.1D;

   /**
    * require = 1 makes mixin application fail if execute holds no 0.8 literal to modify.
    */
   @ModifyConstant(
      method = {"execute"},
      constant = {@Constant(
   doubleValue = 0.8D
)},
      require = 1,
      remap = false
   )
   private static double increaseDarknessDamage(double originalDamageCoefficient) {
      return originalDamageCoefficient * DAMAGE_MULTIPLIER;
   }
}
