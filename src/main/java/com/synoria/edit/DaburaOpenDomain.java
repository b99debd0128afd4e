package com.synoria.edit;

import net.mcreator.jujutsucraft.init.JujutsucraftModMobEffects;
import net.mcreator.jujutsucrafts.entity.DaburaKarabaChieftainEntity;
import net.mcreator.jujutsucrafts.entity.DaburaKarabaEntity;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

/**
 * Who counts as Dabura, and the open-domain escalation: a full Dabura at half health or below
 * builds his domain open (cnt2 = 1, so the domain effect gets amplifier 1) instead of closed.
 */
public final class DaburaOpenDomain {
	private static final double DOMAIN_SKILL_ID = 7120.0D;
	// Chosen: the same inclusive half-health line the forced low-health domain uses.
	private static final float ESCALATION_HEALTH_FRACTION = 0.5F;
	private static final String OPEN_REQUESTED_TAG = "jjsk_dabura_open_domain_requested";

	private DaburaOpenDomain() {
	}

	// Either form: the base Dabura or the awakened Chieftain.
	public static boolean isAnyDabura(Entity entity) {
		return entity instanceof DaburaKarabaEntity || entity instanceof DaburaKarabaChieftainEntity;
	}

	// The full Dabura, past the pre-awakening lock.
	public static boolean isDabura(Entity entity) {
		return entity instanceof DaburaKarabaChieftainEntity;
	}

	/**
	 * Asked on the first build tick of a barrier, where the caster's cnt2 (open or closed) is
	 * chosen. No side effects.
	 */
	public static boolean shouldForceOpen(Entity entity) {
		return isDabura(entity) && entity instanceof LivingEntity living && !living.m_9236_().m_5776_()
				&& living.m_21223_() <= living.m_21233_() * ESCALATION_HEALTH_FRACTION;
	}

	// Latches the open choice for this cast, so regaining health mid-build keeps it open.
	public static void markOpenRequested(Entity entity) {
		entity.getPersistentData().m_128379_(OPEN_REQUESTED_TAG, true);
	}

	/**
	 * Runs at the end of each barrier tick. While an open cast is still building, cnt2 is held at
	 * 1; once the domain effect is up or the domain skill is gone, the request is dropped.
	 */
	public static void finishBarrierTick(LivingEntity living) {
		CompoundTag nbt = living.getPersistentData();
		if (!nbt.m_128471_(OPEN_REQUESTED_TAG)) {
			return;
		}
		if (living.m_21023_(JujutsucraftModMobEffects.DOMAIN_EXPANSION.get()) || nbt.m_128459_("skill") != DOMAIN_SKILL_ID) {
			nbt.m_128473_(OPEN_REQUESTED_TAG);
		} else {
			nbt.m_128347_("cnt2", 1.0D);
		}
	}
}
