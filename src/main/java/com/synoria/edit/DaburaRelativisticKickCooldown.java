/*
 * Tracks a 500-tick (25 * 20) cooldown for the relativistic kick, skill 7119, on Dabura entities,
 * stored in persistent data as a level-time end value. tick compares the current skill with the
 * one seen on the previous call and starts the cooldown when 7119 ends. markCastStarted starts it
 * at cast time and records 7119, so a later tick still sees the transition. isBlocked reports
 * whether the end time is still ahead.
 */
package com.synoria.edit;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;

public final class DaburaRelativisticKickCooldown {
	private static final double SKILL_ID = 7_119.0D;
	private static final long COOLDOWN_TICKS = 25L * 20L;
	private static final String LAST_SKILL_TAG = "jjsk_dabura_kick_last_skill";
	private static final String COOLDOWN_UNTIL_TAG = "jjsk_dabura_kick_cooldown_until";

	private DaburaRelativisticKickCooldown() {
	}

	public static void tick(Entity entity) {
		if (!DaburaOpenDomain.isAnyDabura(entity) || entity.m_9236_().m_5776_()) {
			return;
		}
		CompoundTag nbt = entity.getPersistentData();
		double currentSkill = nbt.m_128459_("skill");
		double lastSkill = nbt.m_128459_(LAST_SKILL_TAG);
		// Cooldown starts once the kick skill ends.
		if (lastSkill == SKILL_ID && currentSkill != SKILL_ID) {
			// The cooldown is counted from the moment the kick ends, so ending at time 1000 gives
			// an end of 1500.
			nbt.m_128356_(COOLDOWN_UNTIL_TAG, entity.m_9236_().m_46467_() + COOLDOWN_TICKS);
		}
		// The skill is recorded on every call, so a kick that ends triggers the transition only
		// once.
		nbt.m_128347_(LAST_SKILL_TAG, currentSkill);
	}

	public static boolean isBlocked(Entity entity) {
		return DaburaOpenDomain.isAnyDabura(entity)
				&& entity.getPersistentData().m_128454_(COOLDOWN_UNTIL_TAG) > entity.m_9236_().m_46467_();
	}

	public static void markCastStarted(Entity entity) {
		if (!DaburaOpenDomain.isAnyDabura(entity) || entity.m_9236_().m_5776_()) {
			return;
		}
		CompoundTag nbt = entity.getPersistentData();
		long cooldownUntil = entity.m_9236_().m_46467_() + COOLDOWN_TICKS;
		// Math.max keeps any longer cooldown that is already stored.
		nbt.m_128356_(COOLDOWN_UNTIL_TAG, Math.max(nbt.m_128454_(COOLDOWN_UNTIL_TAG), cooldownUntil));
		nbt.m_128347_(LAST_SKILL_TAG, SKILL_ID);
	}
}
