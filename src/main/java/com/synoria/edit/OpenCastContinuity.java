/*
 * Keeps a committed flag for the skill-107 cast of supported NPCs. begin or tick set it while
 * skill is 107 and the domain expansion effect is active. tick clears it once the entity dies or
 * its skill changes, so isCommittedCast stays true after the domain effect ends as long as the
 * skill is still 107.
 */
package com.synoria.edit;

import net.mcreator.jujutsucraft.init.JujutsucraftModMobEffects;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.LivingEntity;

public final class OpenCastContinuity {
	private static final double OPEN_SKILL = 107.0;
	private static final String CAST_COMMITTED_TAG = "jjsk_open_cast_committed";

	private OpenCastContinuity() {
	}

	public static void tick(LivingEntity entity) {
		if (entity.m_9236_().m_5776_() || !isSupportedNpc(entity))
			return;
		// Clearing runs even without the domain effect, so a stale flag from an earlier cast does
		// not carry into a new one.
		if (!entity.m_6084_() || entity.getPersistentData().m_128459_("skill") != OPEN_SKILL)
			entity.getPersistentData().m_128473_(CAST_COMMITTED_TAG);
		else if (hasDomain(entity))
			begin(entity);
	}

	public static void begin(LivingEntity entity) {
		if (entity.m_9236_().m_5776_() || !entity.m_6084_() || !isSupportedNpc(entity))
			return;
		if (entity.getPersistentData().m_128459_("skill") == OPEN_SKILL && hasDomain(entity))
			entity.getPersistentData().m_128379_(CAST_COMMITTED_TAG, true);
	}

	public static boolean isCommittedCast(LivingEntity entity) {
		CompoundTag persistent = entity.getPersistentData();
		return !entity.m_9236_().m_5776_()
				&& entity.m_6084_()
				&& isSupportedNpc(entity)
				&& persistent.m_128471_(CAST_COMMITTED_TAG)
				&& persistent.m_128459_("skill") == OPEN_SKILL;
	}

	private static boolean hasDomain(LivingEntity entity) {
		return entity.m_21023_(JujutsucraftModMobEffects.DOMAIN_EXPANSION.get());
	}

	private static boolean isSupportedNpc(LivingEntity entity) {
		return SynoriaModifierEvent.isModuloNpc(entity)
				|| SukunaPostDomainOpen.isSupported(entity);
	}
}
