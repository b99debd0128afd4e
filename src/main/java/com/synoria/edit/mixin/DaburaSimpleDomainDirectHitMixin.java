/*
 * Replaces the domain-attack check inside the attack logic procedure and picks one of three
 * outcomes. A Dabura technique that physically overlaps a target under Simple Domain returns true
 * at once. A DomainAttack source with a usable domain owner must first pass DaburaDomainSureHit's
 * sure-hit rule, and then the original check runs with the owner as attacker. Anything else goes
 * to the original check with the source unchanged.
 */
package com.synoria.edit.mixin;

import com.synoria.edit.DaburaDomainSureHit;

import net.mcreator.jujutsucraft.init.JujutsucraftModMobEffects;
import net.mcreator.jujutsucraft.procedures.LogicAttackDomainProcedure;
import net.mcreator.jujutsucraft.procedures.LogicAttackProcedure;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.LevelAccessor;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

@Mixin(value = LogicAttackProcedure.class, remap = false)
public class DaburaSimpleDomainDirectHitMixin {
	// A Dabura technique that physically touches the target goes through Simple Domain.
	@Redirect(method = "execute", at = @At(value = "INVOKE",
			target = "Lnet/mcreator/jujutsucraft/procedures/LogicAttackDomainProcedure;execute(Lnet/minecraft/world/level/LevelAccessor;Lnet/minecraft/world/entity/Entity;Lnet/minecraft/world/entity/Entity;)Z"),
			remap = false, require = 1)
	private static boolean allowPhysicallyCollidingDaburaTechnique(LevelAccessor world, Entity attackSource, Entity entity) {
		// Simple Domain is tested first, so physical contact bypasses it before any domain logic
		// runs.
		if (entity instanceof LivingEntity living
				&& living.m_21023_(JujutsucraftModMobEffects.SIMPLE_DOMAIN.get())
				&& isDaburaTechnique(world, attackSource) && physicallyOverlaps(attackSource, entity)) {
			return true;
		}
		// The owner is looked up on every call, even when the DomainAttack flag is unset.
		LivingEntity domainAttacker = DaburaDomainSureHit.findUsableDomainOwner(world, attackSource);
		if (attackSource.getPersistentData().m_128471_("DomainAttack") && domainAttacker != null) {
			// A failed sure-hit test blocks the hit without consulting the original check.
			if (!DaburaDomainSureHit.canDomainSureHitTarget(world, attackSource, entity)) {
				return false;
			}
			// Passing the domain owner makes the original check judge the owner's relation to the
			// target instead of the source's.
			return LogicAttackDomainProcedure.execute(world, domainAttacker, entity);
		}
		return LogicAttackDomainProcedure.execute(world, attackSource, entity);
	}

	/**
	 * Both helpers only delegate to DaburaDomainSureHit.
	 */
	private static boolean isDaburaTechnique(LevelAccessor world, Entity attackSource) {
		return DaburaDomainSureHit.isDaburaTechniqueAttack(world, attackSource);
	}

	private static boolean physicallyOverlaps(Entity attackSource, Entity entity) {
		return DaburaDomainSureHit.physicallyHitsCurrentRangeAttack(attackSource, entity);
	}

}
