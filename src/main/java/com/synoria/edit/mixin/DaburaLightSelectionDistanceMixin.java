/*
 * Swaps six distance literals in the Dabura tick procedure for infinities. Minimums become
 * negative infinity and maximums positive infinity, so any finite distance falls inside the
 * replaced bounds. Each literal is chosen by value and by ordinal, which counts only occurrences
 * of that same value within execute. If those literals move, a different comparison may be
 * changed, or require = 1 fails.
 */
package com.synoria.edit.mixin;

import net.mcreator.jujutsucrafts.procedures.DaburaOnEntityTickUpdateProcedure;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.ModifyConstant;

// Lifts the distance limits that gate which light technique is chosen.
@Mixin(value = DaburaOnEntityTickUpdateProcedure.class, remap = false)
public class DaburaLightSelectionDistanceMixin {
	/**
	 * Ordinal 2 is the third 6.0 literal; ordinals 3 and 5 below pick later occurrences of the
	 * same value.
	 */
	@ModifyConstant(method = "execute", constant = @Constant(doubleValue = 6.0D, ordinal = 2), remap = false, require = 1)
	private static double removeLightBarrageMinimumDistance(double distance) {
		return Double.NEGATIVE_INFINITY;
	}

	@ModifyConstant(method = "execute", constant = @Constant(doubleValue = 40.0D, ordinal = 0), remap = false, require = 1)
	private static double removeLightBarrageMaximumDistance(double distance) {
		return Double.POSITIVE_INFINITY;
	}

	@ModifyConstant(method = "execute", constant = @Constant(doubleValue = 20.0D, ordinal = 2), remap = false, require = 1)
	private static double removeScatteredLightMaximumDistance(double distance) {
		return Double.POSITIVE_INFINITY;
	}

	@ModifyConstant(method = "execute", constant = @Constant(doubleValue = 6.0D, ordinal = 3), remap = false, require = 1)
	private static double removeScatteredLightMinimumDistance(double distance) {
		return Double.NEGATIVE_INFINITY;
	}

	/**
	 * Ordinal 4 counts only 10.0 literals, not every constant in the method.
	 */
	@ModifyConstant(method = "execute", constant = @Constant(doubleValue = 10.0D, ordinal = 4), remap = false, require = 1)
	private static double removeBindingLightMinimumDistance(double distance) {
		return Double.NEGATIVE_INFINITY;
	}

	@ModifyConstant(method = "execute", constant = @Constant(doubleValue = 6.0D, ordinal = 5), remap = false, require = 1)
	private static double removeMaliciousLightMinimumDistance(double distance) {
		return Double.NEGATIVE_INFINITY;
	}
}
