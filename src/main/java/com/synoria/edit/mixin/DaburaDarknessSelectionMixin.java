/*
 * Rewrites literals and one random draw inside the Dabura tick procedure's execute method. Four
 * constant hooks swap fixed values: a 50.0 becomes -1.0, the two 0.2 chances become 0.3 and 1.0,
 * and a 0.1 becomes 0.2. A fifth hook lifts a 10.0 distance to infinity while the entity holds the
 * domain expansion effect with neither "Failed" nor "Cover" set. Calls to Mth's random int in
 * execute are sent through one shared helper under both method names.
 */
package com.synoria.edit.mixin;

import net.mcreator.jujutsucraft.init.JujutsucraftModMobEffects;
import net.mcreator.jujutsucrafts.procedures.DaburaOnEntityTickUpdateProcedure;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.LevelAccessor;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.Group;
import org.spongepowered.asm.mixin.injection.ModifyConstant;
import org.spongepowered.asm.mixin.injection.Redirect;

@Mixin(value = DaburaOnEntityTickUpdateProcedure.class, remap = false)
public class DaburaDarknessSelectionMixin {
	/**
	 * Ordinal 1 picks the second 50.0 literal in execute, and require = 1 makes loading fail if
	 * that literal is not found.
	 */
	@ModifyConstant(method = "execute", constant = @Constant(doubleValue = 50.0, ordinal = 1), require = 1, remap = false)
	private static double disableBaseFormGuaranteedBarrage(double originalTargetTicks) {
		return -1.0;
	}

	@ModifyConstant(method = "execute", constant = @Constant(doubleValue = 0.2, ordinal = 0), require = 1, remap = false)
	private static double increaseLightBarrageChance(double originalChance) {
		return 0.3;
	}

	/**
	 * Ordinals count each literal value separately, so this second 0.2 is a different literal from
	 * the first one, which is raised to 0.3 above.
	 */
	@ModifyConstant(method = "execute", constant = @Constant(doubleValue = 0.2, ordinal = 1), require = 1, remap = false)
	private static double alwaysPassDarknessChance(double originalChance) {
		return 1.0;
	}

	@ModifyConstant(method = "execute", constant = @Constant(doubleValue = 0.1, ordinal = 1), require = 1, remap = false)
	private static double increaseRelativisticKickChance(double originalChance) {
		return 0.2;
	}

	// With an active, unbroken domain the darkness range check always passes
	@ModifyConstant(method = "execute", constant = @Constant(doubleValue = 10.0, ordinal = 6), require = 1, remap = false)
	private static double ignoreDarknessDistanceWithUsableSureHit(double originalDistance, LevelAccessor world,
			double x, double y, double z, Entity entity) {
		// Infinity exceeds any finite distance, so a target 25 blocks away still compares below
		// it. A non-living entity keeps the original 10.0.
		if (entity instanceof LivingEntity living && living.m_21023_(JujutsucraftModMobEffects.DOMAIN_EXPANSION.get()) && !entity.getPersistentData().m_128471_("Failed") && !entity.getPersistentData().m_128471_("Cover"))
			return Double.POSITIVE_INFINITY;
		return originalDistance;
	}

	// Mapped and production method names; at least one of the pair must apply
	@Redirect(method = "execute", at = @At(value = "INVOKE", target = "Lnet/minecraft/util/Mth;nextInt(Lnet/minecraft/util/RandomSource;II)I"), require = 0, remap = false)
	@Group(name = "daburaDarknessRandomSelection", min = 1)
	private static int boostDarknessSelectionDuringDomainMapped(RandomSource random, int minimum, int maximum,
			LevelAccessor world, double x, double y, double z, Entity entity) {
		return selectWithDomainDarknessBoost(random, minimum, maximum, entity);
	}

	@Redirect(method = "execute", at = @At(value = "INVOKE", target = "Lnet/minecraft/util/Mth;m_216271_(Lnet/minecraft/util/RandomSource;II)I"), require = 0, remap = false)
	@Group(name = "daburaDarknessRandomSelection", min = 1)
	private static int boostDarknessSelectionDuringDomainProduction(RandomSource random, int minimum, int maximum,
			LevelAccessor world, double x, double y, double z, Entity entity) {
		return selectWithDomainDarknessBoost(random, minimum, maximum, entity);
	}

	// Rerolls most picks of 5 into 3, and turns 7 into 9 while the domain is active
	private static int selectWithDomainDarknessBoost(RandomSource random, int minimum, int maximum, Entity entity) {
		// Mth draws inclusively between minimum and maximum, so the base pick spans the same range
		// as the call this replaces.
		int selected = Mth.m_216271_(random, minimum, maximum);
		// The extra draw is taken only when 5 came up, so other picks take no additional value
		// from random. A 5 becomes 3 when that draw is at least 0.6.
		if (selected == 5 && random.m_188500_() >= 0.6) {
			selected = 3;
		}
		// This runs after the 5-to-3 step, so only a drawn 7 can become 9. Unlike the distance
		// check, it ignores "Failed" and "Cover".
		if (selected == 7 && entity instanceof LivingEntity living && living.m_21023_(JujutsucraftModMobEffects.DOMAIN_EXPANSION.get())) {
			return 9;
		}
		return selected;
	}
}
