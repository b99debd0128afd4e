/*
 * Sets the fifth 100.0 literal in the Dabura tick procedure's execute to 0.0, counting only 100.0
 * literals. require = 1 makes loading fail when that literal is missing.
 */
package com.synoria.edit.mixin;

import net.mcreator.jujutsucrafts.procedures.DaburaOnEntityTickUpdateProcedure;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.ModifyConstant;

@Mixin(value = DaburaOnEntityTickUpdateProcedure.class, remap = false)
public class DaburaDarknessSharedCooldownMixin {
	@ModifyConstant(method = "execute", constant = @Constant(doubleValue = 100.0, ordinal = 4), require = 1, remap = false)
	private static double removeDarknessSharedCooldown(double originalCooldown) {
		return 0.0;
	}
}
