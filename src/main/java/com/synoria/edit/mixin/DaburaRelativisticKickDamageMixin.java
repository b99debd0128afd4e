/*
 * Scales the 12.0 literal in the second light-speed tick procedure by 1.25, giving 15.0. Without
 * an ordinal, every 12.0 double literal in execute is replaced, and require = 1 needs at least one
 * of them.
 */
package com.synoria.edit.mixin;

import net.mcreator.jujutsucrafts.procedures.EntityLightSpeed2OnEntityTickUpdateProcedure;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.ModifyConstant;

@Mixin(value = EntityLightSpeed2OnEntityTickUpdateProcedure.class, remap = false)
public class DaburaRelativisticKickDamageMixin {
	private static final double DAMAGE_MULTIPLIER = 1.25D;

	@ModifyConstant(method = "execute", constant = @Constant(doubleValue = 12.0D), remap = false, require = 1)
	private static double increaseRelativisticKickDamage(double baseDamage) {
		return baseDamage * DAMAGE_MULTIPLIER;
	}
}
