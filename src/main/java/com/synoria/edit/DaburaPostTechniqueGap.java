/*
 * Opens a 20-tick gap after a Dabura entity moves off one of its technique skills (7100-7199), and
 * isActive reports true while the gap lasts. State is kept in persistent data as a last-skill
 * double and a gap-end level time. beforeNpcAi and afterNpcAi bracket the AI step, and the caller
 * passes the pre-AI skill into afterNpcAi. Both start a gap when a technique skill is replaced.
 * beginAfterTechnique and markTechniqueStarted let other code start a gap or record the running
 * skill directly.
 */
package com.synoria.edit;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;

public final class DaburaPostTechniqueGap {
	private static final long GAP_TICKS = 20L;
	private static final String LAST_SKILL_TAG = "jjsk_dabura_gap_last_skill";
	private static final String GAP_UNTIL_TAG = "jjsk_dabura_gap_until";

	private DaburaPostTechniqueGap() {
	}

	public static void beforeNpcAi(Entity entity) {
		if (!DaburaOpenDomain.isAnyDabura(entity) || entity.m_9236_().m_5776_()) {
			return;
		}
		CompoundTag nbt = entity.getPersistentData();
		expireGap(entity, nbt);
		double skill = nbt.m_128459_("skill");
		double lastSkill = nbt.m_128459_(LAST_SKILL_TAG);
		if (needsGap(skill)) {
			// While a gap is running, a technique skill is neither recorded nor able to start a
			// new gap.
			if (isActive(entity)) {
				return;
			}
			// Switching straight from one technique skill to another, for example from 7105 to
			// 7110, starts a gap instead of recording the new skill.
			if (needsGap(lastSkill) && skill != lastSkill) {
				beginGap(entity, nbt);
				return;
			}
			nbt.m_128347_(LAST_SKILL_TAG, skill);
			return;
		}
		// Leaving the technique range for any other skill, for example from 7105 to 0, also starts
		// a gap.
		if (needsGap(lastSkill)) {
			beginGap(entity, nbt);
		}
	}

	public static void afterNpcAi(Entity entity, double previousSkill) {
		if (!DaburaOpenDomain.isAnyDabura(entity) || entity.m_9236_().m_5776_()) {
			return;
		}
		CompoundTag nbt = entity.getPersistentData();
		double selectedSkill = nbt.m_128459_("skill");
		// If the AI replaced a technique skill during this tick, a gap starts. Otherwise a newly
		// chosen technique skill is recorded as the last one.
		if (needsGap(previousSkill) && selectedSkill != previousSkill) {
			beginGap(entity, nbt);
		} else if (needsGap(selectedSkill) && !isActive(entity)) {
			nbt.m_128347_(LAST_SKILL_TAG, selectedSkill);
		}
	}

	public static boolean isActive(Entity entity) {
		return DaburaOpenDomain.isAnyDabura(entity)
				&& entity.getPersistentData().m_128454_(GAP_UNTIL_TAG) > entity.m_9236_().m_46467_();
	}

	public static void beginAfterTechnique(Entity entity) {
		if (!DaburaOpenDomain.isAnyDabura(entity) || entity.m_9236_().m_5776_()) {
			return;
		}
		beginGap(entity, entity.getPersistentData());
	}

	public static void markTechniqueStarted(Entity entity) {
		if (!DaburaOpenDomain.isAnyDabura(entity) || entity.m_9236_().m_5776_()) {
			return;
		}
		entity.getPersistentData().m_128347_(LAST_SKILL_TAG, entity.getPersistentData().m_128459_("skill"));
	}

	// Dabura's technique skills use ids 7100-7199.
	private static boolean needsGap(double skill) {
		return skill >= 7_100.0D && skill < 7_200.0D;
	}

	private static void beginGap(Entity entity, CompoundTag nbt) {
		nbt.m_128473_(LAST_SKILL_TAG);
		long until = entity.m_9236_().m_46467_() + GAP_TICKS;
		// Math.max keeps a longer gap that is already running. At time 100 with an end of 150
		// stored, the end stays 150 instead of becoming 120.
		nbt.m_128356_(GAP_UNTIL_TAG, Math.max(nbt.m_128454_(GAP_UNTIL_TAG), until));
	}

	private static void expireGap(Entity entity, CompoundTag nbt) {
		if (nbt.m_128441_(GAP_UNTIL_TAG) && entity.m_9236_().m_46467_() >= nbt.m_128454_(GAP_UNTIL_TAG)) {
			nbt.m_128473_(GAP_UNTIL_TAG);
		}
	}
}
