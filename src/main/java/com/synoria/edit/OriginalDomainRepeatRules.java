package com.synoria.edit;

import net.mcreator.jujutsucraft.init.JujutsucraftModMobEffects;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

/**
 * Repeat rules for Dabura's domain. When the full Dabura's domain ends (expired or broken), a
 * recast becomes pending and a cooldown starts in which no domain may be selected. The end is
 * seen by whichever query runs first after the domain effect is gone. State lives in the
 * entity's persistent data.
 */
public final class OriginalDomainRepeatRules {
	// Chosen: 200 ticks, the span of the victory grace and of the kick's cooldown.
	private static final long RECAST_COOLDOWN_TICKS = 200L;
	private static final String DOMAIN_SEEN_TAG = "jjsk_dabura_recast_domain_seen";
	private static final String PENDING_TAG = "jjsk_dabura_recast_pending";
	private static final String COOLDOWN_UNTIL_TAG = "jjsk_dabura_recast_cooldown_until";

	private OriginalDomainRepeatRules() {
	}

	public static boolean hasDaburaRecastPending(Entity entity) {
		return update(entity) && entity.getPersistentData().m_128471_(PENDING_TAG);
	}

	public static void clearDaburaRecastPending(Entity entity) {
		if (update(entity)) {
			entity.getPersistentData().m_128473_(PENDING_TAG);
		}
	}

	public static boolean isDaburaRecastCoolingDown(Entity entity) {
		return update(entity) && entity.getPersistentData().m_128454_(COOLDOWN_UNTIL_TAG) > entity.m_9236_().m_46467_();
	}

	/**
	 * Records the domain while it is up; on the first call after it is gone, sets the recast
	 * pending and starts the cooldown. False for anything but the full Dabura.
	 */
	private static boolean update(Entity entity) {
		if (!DaburaOpenDomain.isDabura(entity) || !(entity instanceof LivingEntity living)) {
			return false;
		}
		CompoundTag nbt = entity.getPersistentData();
		if (living.m_21023_(JujutsucraftModMobEffects.DOMAIN_EXPANSION.get())) {
			nbt.m_128379_(DOMAIN_SEEN_TAG, true);
		} else if (nbt.m_128471_(DOMAIN_SEEN_TAG)) {
			nbt.m_128473_(DOMAIN_SEEN_TAG);
			nbt.m_128379_(PENDING_TAG, true);
			nbt.m_128356_(COOLDOWN_UNTIL_TAG, entity.m_9236_().m_46467_() + RECAST_COOLDOWN_TICKS);
		}
		return true;
	}
}
