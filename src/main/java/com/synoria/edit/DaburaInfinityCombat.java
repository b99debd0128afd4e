package com.synoria.edit;

import net.mcreator.jujutsucraft.init.JujutsucraftModMobEffects;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;

/**
 * Dabura against a target under Infinity: domain amplification on, and melee picked instead of
 * techniques. Keys start with "jjsk_dabura_infinity_" so the base-form wipe keeps them.
 */
public final class DaburaInfinityCombat {
	private static final double DOMAIN_SKILL_ID = 7120.0D;
	private static final double MELEE_SKILL_MIN = 4200.0D;
	private static final int MELEE_SKILL_COUNT = 7;
	// Chosen: 20 ticks, the cooldown a forced domain start and the post-technique gap use.
	private static final int MELEE_COOLDOWN_TICKS = 20;
	private static final String ACTIVE_TAG = "jjsk_dabura_infinity_active";

	private DaburaInfinityCombat() {
	}

	/**
	 * Every server tick of the full Dabura. Keeps amplification on while the target has Infinity,
	 * except while his own domain is being cast or held; drops it once the target no longer has it.
	 */
	public static void tick(Entity entity) {
		if (!(entity instanceof Mob mob) || !DaburaOpenDomain.isAnyDabura(entity)) {
			return;
		}
		if (targetHasInfinity(mob)) {
			if (!mob.m_21023_(JujutsucraftModMobEffects.DOMAIN_EXPANSION.get())
					&& entity.getPersistentData().m_128459_("skill") != DOMAIN_SKILL_ID) {
				amplify(mob);
			}
		} else if (entity.getPersistentData().m_128471_(ACTIVE_TAG)) {
			entity.getPersistentData().m_128473_(ACTIVE_TAG);
			mob.m_21195_(JujutsucraftModMobEffects.DOMAIN_AMPLIFICATION.get());
		}
	}

	// Either form, server side, a live target under Infinity and no own domain up. No side effects.
	public static boolean shouldUseMelee(Entity entity) {
		return DaburaOpenDomain.isAnyDabura(entity) && entity instanceof Mob mob && mob.m_6084_()
				&& !mob.m_9236_().m_5776_()
				&& !mob.m_21023_(JujutsucraftModMobEffects.DOMAIN_EXPANSION.get())
				&& targetHasInfinity(mob);
	}

	/**
	 * Runs after the counters were reset: turns amplification on and starts a random common melee
	 * skill (4200..4206) from its first step.
	 */
	public static void selectInfinityAttack(Entity entity) {
		if (!(entity instanceof LivingEntity living)) {
			return;
		}
		amplify(living);
		CompoundTag nbt = entity.getPersistentData();
		nbt.m_128347_("skill", MELEE_SKILL_MIN + living.m_217043_().m_188503_(MELEE_SKILL_COUNT));
		nbt.m_128347_("cnt6", 0.0D);
		nbt.m_128379_("PRESS_Z", false);
		living.m_7292_(new MobEffectInstance(JujutsucraftModMobEffects.COOLDOWN_TIME.get(), MELEE_COOLDOWN_TICKS, 0, false, false));
		living.m_7292_(new MobEffectInstance(JujutsucraftModMobEffects.CURSED_TECHNIQUE.get(), -1, 0, false, false));
	}

	// True while amplification put on here is still fighting a target under Infinity.
	public static boolean isActive(Entity entity) {
		return DaburaOpenDomain.isAnyDabura(entity) && entity instanceof Mob mob
				&& entity.getPersistentData().m_128471_(ACTIVE_TAG) && targetHasInfinity(mob);
	}

	private static boolean targetHasInfinity(Mob mob) {
		LivingEntity target = mob.m_5448_();
		return target != null && target.m_6084_() && target.m_21023_(JujutsucraftModMobEffects.INFINITY_EFFECT.get());
	}

	// Duration -1 keeps it on until tick (or the base-form lock) removes it.
	private static void amplify(LivingEntity living) {
		if (!living.m_21023_(JujutsucraftModMobEffects.DOMAIN_AMPLIFICATION.get())) {
			living.m_7292_(new MobEffectInstance(JujutsucraftModMobEffects.DOMAIN_AMPLIFICATION.get(), -1, 0, false, false));
		}
		living.getPersistentData().m_128379_(ACTIVE_TAG, true);
	}
}
