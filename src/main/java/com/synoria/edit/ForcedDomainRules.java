package com.synoria.edit;

import net.mcreator.jujutsucraft.init.JujutsucraftModMobEffects;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;

/**
 * Whether an AI-forced domain (timeout or low health) may start now. The timeout mixins check
 * their own busy state and timers; this only reads state and never changes it.
 */
public final class ForcedDomainRules {
	// NpcDomainTechniqueLock's keys, read here without moving the lock forward.
	private static final String LOCK_PENDING_TAG = "jjsk_domain_technique_lock_pending";
	private static final String LOCK_UNSTABLE_SEEN_TAG = "jjsk_domain_technique_lock_unstable_seen";

	private ForcedDomainRules() {
	}

	/**
	 * Refused while unstable, under the crowd control Dabura's answer path checks (weakness,
	 * slowness, blindness), or while the post-domain technique lock still holds.
	 */
	public static boolean canStart(LivingEntity living) {
		return !living.m_21023_(JujutsucraftModMobEffects.UNSTABLE.get())
				&& !living.m_21023_(MobEffects.f_19613_)
				&& !living.m_21023_(MobEffects.f_19597_)
				&& !living.m_21023_(MobEffects.f_19610_)
				&& !isTechniqueLocked(living);
	}

	// Same answer as NpcDomainTechniqueLock.isBlocked once UNSTABLE is ruled out.
	private static boolean isTechniqueLocked(LivingEntity living) {
		CompoundTag nbt = living.getPersistentData();
		return NpcDomainTechniqueLock.isSupportedNpc(living)
				&& nbt.m_128471_(LOCK_PENDING_TAG)
				&& !nbt.m_128471_(LOCK_UNSTABLE_SEEN_TAG);
	}
}
