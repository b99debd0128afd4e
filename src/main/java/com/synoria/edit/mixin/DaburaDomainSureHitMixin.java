/*
 * Lets a Dabura attack source count as being inside a domain during the range attack procedure. At
 * the start of execute the domain center is prepared and a pass begins at x, y, z, and at its end
 * the pass is finished. In between, checks and lookups of the domain expansion effect fall back to
 * DaburaDomainSureHit when the checked entity lacks that effect. Each boolean tag write is
 * forwarded after noting a true "DomainAttack" one. Each redirect is declared under mapped and
 * production names, and its group requires one of them to apply.
 */
package com.synoria.edit.mixin;

import com.synoria.edit.DaburaDomainSureHit;

import net.mcreator.jujutsucraft.init.JujutsucraftModMobEffects;
import net.mcreator.jujutsucraft.procedures.RangeAttackProcedure;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.LevelAccessor;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Group;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = RangeAttackProcedure.class, priority = 999998, remap = false)
public class DaburaDomainSureHitMixin {
	/**
	 * On every call the domain center is prepared before the pass begins, and both happen before
	 * any of the procedure's own code runs.
	 */
	@Inject(method = "execute", at = @At("HEAD"), remap = false)
	private static void copyDaburaDomainCenter(LevelAccessor world, double x, double y, double z, Entity attackSource, CallbackInfo ci) {
		DaburaDomainSureHit.prepareDomainCenter(world, attackSource);
		DaburaDomainSureHit.beginRangeAttackPass(x, y, z, attackSource);
	}

	/**
	 * As a TAIL hook this runs only when execute reaches its last return, so early returns skip
	 * it.
	 */
	@Inject(method = "execute", at = @At("TAIL"), remap = false)
	private static void clearDaburaRangeAttackCenter(LevelAccessor world, double x, double y, double z, Entity attackSource, CallbackInfo ci) {
		DaburaDomainSureHit.finishRangeAttackPass();
	}

	// Each redirect comes as a mapped/production pair; the group needs one of them to apply
	@Redirect(method = "execute", at = @At(value = "INVOKE", target = "Lnet/minecraft/world/entity/LivingEntity;hasEffect(Lnet/minecraft/world/effect/MobEffect;)Z"), require = 0, remap = false)
	@Group(name = "daburaDomainEffectCheck", min = 1)
	private static boolean useDaburaOwnerDomainForMappedEffectCheck(LivingEntity checkedEntity, MobEffect effect,
			LevelAccessor world, double x, double y, double z, Entity attackSource) {
		return useDaburaOwnerDomainForEffectCheck(checkedEntity, effect, world, attackSource);
	}

	@Redirect(method = "execute", at = @At(value = "INVOKE", target = "Lnet/minecraft/world/entity/LivingEntity;m_21023_(Lnet/minecraft/world/effect/MobEffect;)Z"), require = 0, remap = false)
	@Group(name = "daburaDomainEffectCheck", min = 1)
	private static boolean useDaburaOwnerDomainForProductionEffectCheck(LivingEntity checkedEntity, MobEffect effect,
			LevelAccessor world, double x, double y, double z, Entity attackSource) {
		return useDaburaOwnerDomainForEffectCheck(checkedEntity, effect, world, attackSource);
	}

	private static boolean useDaburaOwnerDomainForEffectCheck(LivingEntity checkedEntity, MobEffect effect,
			LevelAccessor world, Entity attackSource) {
		// The entity's own effect is checked first. The source's usable domain is consulted only
		// if that effect is missing and only for the domain effect, so other effects answer as
		// before. Calls made here are not redirected, since the redirects rewrite execute alone.
		return checkedEntity.m_21023_(effect)
				|| (isDomainCheck(effect) && DaburaDomainSureHit.hasUsableDomain(world, attackSource));
	}

	@Redirect(method = "execute", at = @At(value = "INVOKE", target = "Lnet/minecraft/world/entity/LivingEntity;getEffect(Lnet/minecraft/world/effect/MobEffect;)Lnet/minecraft/world/effect/MobEffectInstance;"), require = 0, remap = false)
	@Group(name = "daburaDomainEffectLookup", min = 1)
	private static MobEffectInstance useDaburaOwnerDomainForMappedEffectLookup(LivingEntity checkedEntity,
			MobEffect effect, LevelAccessor world, double x, double y, double z, Entity attackSource) {
		return useDaburaOwnerDomainAmplifier(checkedEntity, effect, world, attackSource);
	}

	@Redirect(method = "execute", at = @At(value = "INVOKE", target = "Lnet/minecraft/world/entity/LivingEntity;m_21124_(Lnet/minecraft/world/effect/MobEffect;)Lnet/minecraft/world/effect/MobEffectInstance;"), require = 0, remap = false)
	@Group(name = "daburaDomainEffectLookup", min = 1)
	private static MobEffectInstance useDaburaOwnerDomainForProductionEffectLookup(LivingEntity checkedEntity,
			MobEffect effect, LevelAccessor world, double x, double y, double z, Entity attackSource) {
		return useDaburaOwnerDomainAmplifier(checkedEntity, effect, world, attackSource);
	}

	// Falls back to the owner's domain effect when the checked entity has none of its own
	private static MobEffectInstance useDaburaOwnerDomainAmplifier(LivingEntity checkedEntity, MobEffect effect,
			LevelAccessor world, Entity attackSource) {
		// The entity's own instance is looked up first, and for a non-domain effect it is returned
		// unchanged, null included.
		MobEffectInstance original = checkedEntity.m_21124_(effect);
		if (original == null && isDomainCheck(effect))
			return DaburaDomainSureHit.getUsableDomainEffect(world, attackSource);
		return original;
	}

	private static boolean isDomainCheck(MobEffect effect) {
		// Compares by reference with the object the registry entry returns.
		return effect == JujutsucraftModMobEffects.DOMAIN_EXPANSION.get();
	}

	/**
	 * This catches every boolean write in execute, not just "DomainAttack", so the helper must
	 * always pass the write through.
	 */
	@Redirect(method = "execute", at = @At(value = "INVOKE", target = "Lnet/minecraft/nbt/CompoundTag;putBoolean(Ljava/lang/String;Z)V"), require = 0, remap = false)
	@Group(name = "daburaAutomaticDomainPass", min = 1)
	private static void recordMappedAutomaticDomainPass(CompoundTag tag, String key, boolean value,
			LevelAccessor world, double x, double y, double z, Entity attackSource) {
		recordAutomaticDomainPass(tag, key, value, attackSource);
	}

	@Redirect(method = "execute", at = @At(value = "INVOKE", target = "Lnet/minecraft/nbt/CompoundTag;m_128379_(Ljava/lang/String;Z)V"), require = 0, remap = false)
	@Group(name = "daburaAutomaticDomainPass", min = 1)
	private static void recordProductionAutomaticDomainPass(CompoundTag tag, String key, boolean value,
			LevelAccessor world, double x, double y, double z, Entity attackSource) {
		recordAutomaticDomainPass(tag, key, value, attackSource);
	}

	private static void recordAutomaticDomainPass(CompoundTag tag, String key, boolean value, Entity attackSource) {
		// Only a true write under "DomainAttack" is noted, and it is noted before the tag itself
		// changes.
		if (value && "DomainAttack".equals(key))
			DaburaDomainSureHit.markAutomaticDomainPass(attackSource);
		tag.m_128379_(key, value);
	}
}
