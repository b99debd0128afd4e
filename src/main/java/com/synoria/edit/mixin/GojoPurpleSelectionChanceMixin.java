/*
 * Substitutes PURPLE_SELECTION_CHANCE for every 0.1 double literal in the execute method of Gojo's
 * AI, not just one occurrence.
 */
package com.synoria.edit.mixin;

import net.mcreator.jujutsucraft.procedures.AIGojoSchoolDaysProcedure;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.ModifyConstant;

/**
 * Raises the chance constant Gojo's AI uses when choosing Purple.
 */
@Mixin(value = AIGojoSchoolDaysProcedure.class, priority = 999999)
public class GojoPurpleSelectionChanceMixin {
   private static final double PURPLE_SELECTION_CHANCE = 0.4D;

   /**
    * The original value is ignored. require = 1 makes mixin application fail if execute holds no
    * 0.1 literal.
    */
   @ModifyConstant(
      method = {"execute"},
      constant = {@Constant(
   doubleValue = 0.1D
)},
      require = 1,
      remap = false
   )
   private static double increasePurpleSelectionChance(double originalChance) {
      return PURPLE_SELECTION_CHANCE;
   }
}
