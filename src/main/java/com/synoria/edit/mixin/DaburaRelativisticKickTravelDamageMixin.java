/*
 * Scales the 18.0 literal in the light-speed tick procedure by 1.25, giving 22.5. Every 18.0
 * double literal in execute is replaced, and at least one must exist.
 */
package com.synoria.edit.mixin;

import net.mcreator.jujutsucrafts.procedures.EntityLightSpeedOnEntityTickUpdateProcedure;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.ModifyConstant;

@Mixin(value = EntityLightSpeedOnEntityTickUpdateProcedure.class, remap = false)
public class DaburaRelativisticKickTravelDamageMixin {
	private static final double DAMAGE_MULTIPLIER = 1.25D;

	@ModifyConstant(method = "execute", constant = @Constant(doubleValue = 18.0D), remap = false, require = 1)
	private static double increaseRelativisticKickTravelDamage(double baseDamage) {
		return baseDamage * DAMAGE_MULTIPLIER;
	}
}
