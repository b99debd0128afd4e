/*
 * Runs after the existing AI tick for three Sukuna entity types, on the server only, and may
 * overwrite the skill the AI chose with Open (107). finishAiTick runs its steps in a fixed order:
 * an out-of-combat reset, then the timers, then domain-edge tracking, and only then does it read
 * the skill. Because of that order, a domain entered this tick already has its delay set before
 * any check runs. After that it takes one branch: an emergency Open, a post-domain Open, or
 * cancelling an Open the AI picked by itself. All state lives between ticks in the entity's
 * persistent NBT under the jjsk_sukuna_open_* keys.
 */
package com.synoria.edit;

import net.mcreator.jujutsucraft.entity.EightHandledSwordDivergentSilaDivineGeneralMahoragaEntity;
import net.mcreator.jujutsucraft.entity.JogoEntity;
import net.mcreator.jujutsucraft.entity.SukunaEntity;
import net.mcreator.jujutsucraft.entity.SukunaFushiguroEntity;
import net.mcreator.jujutsucraft.entity.SukunaPerfectEntity;
import net.mcreator.jujutsucraft.init.JujutsucraftModMobEffects;
import net.mcreator.jujutsucraft.procedures.CalculateAttackProcedure;
import net.mcreator.jujutsucraft.procedures.GetDistanceProcedure;
import net.mcreator.jujutsucraft.procedures.ResetCounterProcedure;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.LevelAccessor;

/**
 * Schedules Sukuna's Open after a successful domain expansion.
 *
 * The state is kept in the entity's persistent data: one Open charge per domain,
 * at most two uses, a cooldown after each cast, and a single random roll per
 * domain followed by a delayed guaranteed retry.
 */
public final class SukunaPostDomainOpen {

	/**
	 * These are skill ids as stored in the "skill" NBT double, where 0 means no skill is selected.
	 */
	private static final double DISMANTLE_SKILL = 105.0D;
	private static final double OPEN_SKILL = 107.0D;
	private static final double NET_DISMANTLE_SKILL = 110.0D;
	private static final int MAX_OPEN_USES = 2;
	/**
	 * Values are in ticks: 1200 is the cooldown after an Open cast ends, 80 is the wait after a
	 * domain starts, and 200 is the wait after a failed first roll.
	 */
	private static final int OPEN_COOLDOWN_TICKS = 20 * 60;
	private static final int OPEN_CAST_COOLDOWN_TICKS = 250;
	private static final int DOMAIN_OPEN_DELAY_TICKS = 4 * 20;
	private static final int GUARANTEED_RETRY_TICKS = 10 * 20;
	private static final float FIRST_ATTEMPT_CHANCE = 0.30F;
	/**
	 * Open is offered only at or below half health, and the emergency path needs at most a
	 * quarter.
	 */
	private static final float ORDINARY_OPEN_HEALTH_RATIO = 0.50F;
	private static final float EMERGENCY_HEALTH_RATIO = 0.25F;

	/**
	 * resetForRecoveredOutOfCombatNpc clears all of these keys together.
	 */
	private static final String DOMAIN_ACTIVE_TAG = "jjsk_sukuna_open_domain_active";
	private static final String OPEN_CHARGES_TAG = "jjsk_sukuna_open_charges";
	private static final String OPEN_USES_TAG = "jjsk_sukuna_open_uses";
	private static final String OPEN_COOLDOWN_TAG = "jjsk_sukuna_open_cooldown";
	private static final String OPEN_CAST_ACTIVE_TAG = "jjsk_sukuna_open_cast_active";
	private static final String OPEN_DELAY_TAG = "jjsk_sukuna_open_delay";
	private static final String OPEN_FIRST_ATTEMPTED_TAG = "jjsk_sukuna_open_first_attempted";
	private static final String OPEN_RETRY_TAG = "jjsk_sukuna_open_retry";

	private SukunaPostDomainOpen() {
	}

	public static boolean isSupported(Entity entity) {
		return entity instanceof SukunaEntity
				|| entity instanceof SukunaFushiguroEntity
				|| entity instanceof SukunaPerfectEntity;
	}

	/**
	 * Adjusts the skill selected by the original AI this tick, given the skill
	 * value from before the AI ran.
	 */
	public static void finishAiTick(LevelAccessor world, Entity entity, double skillBeforeAi) {
		if (!isSupported(entity) || !(entity instanceof LivingEntity living)
				|| !(entity instanceof Mob mob) || living.m_9236_().m_5776_()) {
			return;
		}

		CompoundTag nbt = entity.getPersistentData();
		resetForRecoveredOutOfCombatNpc(living, mob, nbt);
		tickTimers(living, nbt);
		rememberSuccessfulDomain(living, nbt);
		// The AI has already run, so this is the skill it chose this tick.
		double selectedSkill = nbt.m_128459_("skill");
		OpenCastContinuity.tick(living);
		// A skill counts as freshly selected when it went from 0 before the AI to non-zero after
		// it; for example 0 then 105 makes a Dismantle replaceable.
		boolean freshlySelected = skillBeforeAi == 0.0D && selectedSkill != 0.0D;
		Entity target = mob.m_5448_();
		boolean originalOpen = freshlySelected && selectedSkill == OPEN_SKILL;

		if (originalOpen && isOriginalJogoSequence(entity, target)) {
			// Leave the original Open against Jogo untouched; it consumes neither
			// Open's cooldown nor its use counter.
			return;
		}

		// The emergency path skips the cooldown, delay, distance and roll checks and commits Open
		// at once.
		if (canForceEmergencyOpen(living, target, nbt)) {
			ResetCounterProcedure.execute(living);
			commitOpen(living, nbt);
			return;
		}

		// Open may start if the AI left Sukuna idle, has just picked Dismantle or Net Dismantle,
		// or has just picked Open itself.
		boolean idleOpening = selectedSkill == 0.0D;
		boolean replaceableSlash = freshlySelected
				&& (selectedSkill == DISMANTLE_SKILL || selectedSkill == NET_DISMANTLE_SKILL);
		boolean canStartOpenNow = idleOpening || replaceableSlash || originalOpen;

		if (canStartOpenNow && canOfferPostDomainOpen(living, target, nbt)
				&& shouldCommitOpen(living, nbt)) {
			commitOpen(living, nbt);
			return;
		}

		// An Open the AI picked that failed the checks above is undone, so Open only runs through
		// commitOpen's bookkeeping.
		if (originalOpen) {
			cancelOrdinaryOpen(world, living, nbt);
		}
	}

	/**
	 * The reset runs only when all three hold: the target is missing or dead, health is at
	 * maximum, and there is no skill and no domain effect.
	 */
	private static void resetForRecoveredOutOfCombatNpc(LivingEntity living, Mob mob, CompoundTag nbt) {
		Entity target = mob.m_5448_();
		boolean noLivingTarget = target == null || !target.m_6084_();
		boolean fullyHealed = living.m_21223_() >= living.m_21233_();
		boolean idle = nbt.m_128459_("skill") == 0.0D
				&& !living.m_21023_(JujutsucraftModMobEffects.DOMAIN_EXPANSION.get());
		if (!noLivingTarget || !fullyHealed || !idle) {
			return;
		}

		// An idle, fully healed NPC without a living target starts its next fight
		// with fresh Open state.
		nbt.m_128379_(DOMAIN_ACTIVE_TAG, false);
		nbt.m_128405_(OPEN_CHARGES_TAG, 0);
		nbt.m_128405_(OPEN_USES_TAG, 0);
		nbt.m_128347_(OPEN_COOLDOWN_TAG, 0.0D);
		nbt.m_128379_(OPEN_CAST_ACTIVE_TAG, false);
		nbt.m_128347_(OPEN_DELAY_TAG, 0.0D);
		nbt.m_128379_(OPEN_FIRST_ATTEMPTED_TAG, false);
		nbt.m_128347_(OPEN_RETRY_TAG, 0.0D);
	}

	/**
	 * The cooldown starts on the tick the skill moves off Open after commitOpen set the cast flag,
	 * and on that tick it is not also decremented.
	 */
	private static void tickTimers(LivingEntity living, CompoundTag nbt) {
		if (nbt.m_128471_(OPEN_CAST_ACTIVE_TAG) && nbt.m_128459_("skill") != OPEN_SKILL) {
			// The Open cast has ended; start its cooldown.
			nbt.m_128379_(OPEN_CAST_ACTIVE_TAG, false);
			nbt.m_128347_(OPEN_COOLDOWN_TAG, OPEN_COOLDOWN_TICKS);
		} else {
			decrement(nbt, OPEN_COOLDOWN_TAG);
		}
		// The delay and retry timers count down only at or below half health, so above 50% they
		// stay paused.
		if (living.m_21223_() <= living.m_21233_() * ORDINARY_OPEN_HEALTH_RATIO) {
			decrement(nbt, OPEN_DELAY_TAG);
			decrement(nbt, OPEN_RETRY_TAG);
		}
	}

	/**
	 * The value drops by one and stops at zero; a missing key reads as 0 and is left alone.
	 */
	private static void decrement(CompoundTag nbt, String key) {
		double ticks = nbt.m_128459_(key);
		if (ticks > 0.0D) {
			nbt.m_128347_(key, ticks - 1.0D);
		}
	}

	/**
	 * Acts only on domain edges: a rising edge grants a charge and a falling edge clears what is
	 * left. The flag is stored last, so each edge is seen once.
	 */
	private static void rememberSuccessfulDomain(LivingEntity living, CompoundTag nbt) {
		boolean domainNow = living.m_21023_(JujutsucraftModMobEffects.DOMAIN_EXPANSION.get());
		boolean domainWasActive = nbt.m_128471_(DOMAIN_ACTIVE_TAG);
		if (domainNow && !domainWasActive) {
			// One charge is granted while fewer than two Opens have been used: after 0 or 1 uses
			// the charge is 1, after 2 it is 0.
			int uses = Math.min(nbt.m_128451_(OPEN_USES_TAG), MAX_OPEN_USES);
			nbt.m_128405_(OPEN_CHARGES_TAG, uses < MAX_OPEN_USES ? 1 : 0);
			nbt.m_128347_(OPEN_DELAY_TAG, DOMAIN_OPEN_DELAY_TICKS);
			nbt.m_128379_(OPEN_FIRST_ATTEMPTED_TAG, false);
			nbt.m_128347_(OPEN_RETRY_TAG, 0.0D);
		} else if (!domainNow && domainWasActive) {
			clearUnusedDomainOpen(nbt);
		}
		nbt.m_128379_(DOMAIN_ACTIVE_TAG, domainNow);
	}

	/**
	 * Uses and cooldown are kept, so the two-use limit spans domains until the full reset.
	 */
	private static void clearUnusedDomainOpen(CompoundTag nbt) {
		nbt.m_128405_(OPEN_CHARGES_TAG, 0);
		nbt.m_128347_(OPEN_DELAY_TAG, 0.0D);
		nbt.m_128379_(OPEN_FIRST_ATTEMPTED_TAG, false);
		nbt.m_128347_(OPEN_RETRY_TAG, 0.0D);
	}

	private static boolean canOfferPostDomainOpen(LivingEntity self, Entity target, CompoundTag nbt) {
		if (self.m_21223_() > self.m_21233_() * ORDINARY_OPEN_HEALTH_RATIO) {
			return false;
		}

		if (target == null || !(target instanceof LivingEntity) || !target.m_6084_()
				|| !self.m_21023_(JujutsucraftModMobEffects.DOMAIN_EXPANSION.get())
				|| nbt.m_128451_(OPEN_CHARGES_TAG) <= 0 || nbt.m_128451_(OPEN_USES_TAG) >= MAX_OPEN_USES
				|| nbt.m_128459_(OPEN_COOLDOWN_TAG) > 0.0D
				|| nbt.m_128459_(OPEN_DELAY_TAG) > 0.0D) {
			return false;
		}

		// The target must lack Infinity, must not be Jogo, and must be at a distance of at least
		// 8.0. A Mahoraga target also needs "flag1" set on this entity.
		return !((LivingEntity) target).m_21023_(JujutsucraftModMobEffects.INFINITY_EFFECT.get())
				&& !(target instanceof JogoEntity)
				&& GetDistanceProcedure.execute(self) >= 8.0D
				&& (!(target instanceof EightHandledSwordDivergentSilaDivineGeneralMahoragaEntity)
						|| nbt.m_128471_("flag1"));
	}

	/**
	 * Unlike the ordinary offer, there is no cooldown, delay or distance check. It is skipped
	 * while Open is already the skill, so an ongoing cast is not restarted every tick.
	 */
	private static boolean canForceEmergencyOpen(LivingEntity self, Entity target, CompoundTag nbt) {
		if (self.m_21223_() > self.m_21233_() * EMERGENCY_HEALTH_RATIO
				|| target == null || !(target instanceof LivingEntity)
				|| !target.m_6084_()
				|| !self.m_21023_(JujutsucraftModMobEffects.DOMAIN_EXPANSION.get())
				|| nbt.m_128451_(OPEN_CHARGES_TAG) <= 0
				|| nbt.m_128451_(OPEN_USES_TAG) >= MAX_OPEN_USES
				|| nbt.m_128459_("skill") == OPEN_SKILL) {
			return false;
		}
		return !((LivingEntity) target).m_21023_(JujutsucraftModMobEffects.INFINITY_EFFECT.get())
				&& !(target instanceof JogoEntity)
				&& (!(target instanceof EightHandledSwordDivergentSilaDivineGeneralMahoragaEntity)
						|| nbt.m_128471_("flag1"));
	}

	/**
	 * The first call per charge rolls once: below 0.30 it commits, otherwise it starts the
	 * 200-tick retry. Later calls commit once that timer reaches 0, and since the timer only
	 * counts down at or below half health, that is 200 such ticks.
	 */
	private static boolean shouldCommitOpen(LivingEntity living, CompoundTag nbt) {
		if (!nbt.m_128471_(OPEN_FIRST_ATTEMPTED_TAG)) {
			nbt.m_128379_(OPEN_FIRST_ATTEMPTED_TAG, true);
			if (living.m_217043_().m_188501_() < FIRST_ATTEMPT_CHANCE) {
				return true;
			}
			nbt.m_128347_(OPEN_RETRY_TAG, GUARANTEED_RETRY_TICKS);
			return false;
		}
		return nbt.m_128459_(OPEN_RETRY_TAG) <= 0.0D;
	}

	/**
	 * Sets skill to Open, zeroes the AI counters and sets the 250-tick COOLDOWN_TICKS. It then
	 * spends one charge and one use, each clamped to its range.
	 */
	private static void commitOpen(LivingEntity living, CompoundTag nbt) {
		nbt.m_128347_("skill", OPEN_SKILL);
		nbt.m_128347_("cnt1", 0.0D);
		nbt.m_128347_("cnt2", 0.0D);
		nbt.m_128347_("cnt5", 0.0D);
		nbt.m_128347_("cnt6", 0.0D);
		nbt.m_128347_("COOLDOWN_TICKS", OPEN_CAST_COOLDOWN_TICKS);

		nbt.m_128405_(OPEN_CHARGES_TAG, Math.max(nbt.m_128451_(OPEN_CHARGES_TAG) - 1, 0));
		nbt.m_128405_(OPEN_USES_TAG, Math.min(nbt.m_128451_(OPEN_USES_TAG) + 1, MAX_OPEN_USES));
		// The cast flag lets tickTimers start the long cooldown once the skill later changes.
		nbt.m_128379_(OPEN_CAST_ACTIVE_TAG, true);
		// Reset the first roll and the retry timer.
		nbt.m_128379_(OPEN_FIRST_ATTEMPTED_TAG, false);
		nbt.m_128347_(OPEN_RETRY_TAG, 0.0D);

		// The cooldown effect lasts 250 ticks, and the cursed technique effect uses -1, an
		// infinite duration.
		living.m_7292_(new MobEffectInstance(JujutsucraftModMobEffects.COOLDOWN_TIME.get(),
				OPEN_CAST_COOLDOWN_TICKS, 0, false, false));
		living.m_7292_(new MobEffectInstance(JujutsucraftModMobEffects.CURSED_TECHNIQUE.get(),
				-1, 0, false, false));
		OpenCastContinuity.begin(living);
	}

	/**
	 * Clears the skill and both effects that an Open would carry, then recalculates the attack so
	 * the AI can pick something else.
	 */
	private static void cancelOrdinaryOpen(LevelAccessor world, LivingEntity living, CompoundTag nbt) {
		nbt.m_128347_("skill", 0.0D);
		living.m_21195_(JujutsucraftModMobEffects.CURSED_TECHNIQUE.get());
		living.m_21195_(JujutsucraftModMobEffects.COOLDOWN_TIME.get());
		CalculateAttackProcedure.execute(world, living);
	}

	/**
	 * Only the plain SukunaEntity facing Jogo counts here; the Fushiguro and Perfect forms do not.
	 */
	private static boolean isOriginalJogoSequence(Entity self, Entity target) {
		return self instanceof SukunaEntity && target instanceof JogoEntity;
	}

}
