/*
 * Swaps a DaburaKarabaEntity for a DaburaKarabaChieftainEntity once its awakening flag is set or
 * its health falls to half. Until then it keeps the base form locked out of advanced skills.
 * handleTick is the entry point for both entity types: a base form either transforms or has its
 * advanced effects, skills and leftover keys stripped, while a Chieftain runs the combat handoff.
 * transform copies position, save data, effects, equipment, targets, owned-entity links and team
 * onto the new entity, then discards the old one. The handoff target is kept both in persistent
 * data tags and in the static COMBAT_HANDOFFS cache, and clearCombatHandoff removes both together.
 */
package com.synoria.edit;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.mcreator.jujutsucraft.init.JujutsucraftModMobEffects;
import net.mcreator.jujutsucrafts.entity.DaburaKarabaChieftainEntity;
import net.mcreator.jujutsucrafts.entity.DaburaKarabaEntity;
import net.mcreator.jujutsucrafts.init.JujutsucraftsModEntities;
import net.mcreator.jujutsucrafts.procedures.ResetCounterPProcedure;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.scores.PlayerTeam;

public final class DaburaAwakeningTransformation {
	/**
	 * Skill ids are doubles because they are compared with the double read from the "skill" tag in
	 * enforcePreAwakeningLock.
	 */
	private static final double DARKNESS_SKILL_ID = 7115;
	private static final double RELATIVISTIC_KICK_SKILL_ID = 7119;
	private static final double DOMAIN_SKILL_ID = 7120;
	/**
	 * Length of the window after transformation during which the inherited target overrides any
	 * other target; at game time 1000 the handoff lasts through 1040 inclusive.
	 */
	private static final int COMBAT_HANDOFF_TICKS = 40;
	private static final String COMBAT_HANDOFF_TARGET_TAG = "jjsk_dabura_transform_target_uuid";
	private static final String COMBAT_HANDOFF_UNTIL_TAG = "jjsk_dabura_transform_target_until";
	/**
	 * Per-Chieftain cache of the resolved handoff target, keyed by Chieftain UUID. It is not
	 * saved, so after a reload only the tags remain and tickCombatHandoff resolves the target
	 * again from the stored UUID.
	 */
	private static final Map<UUID, CombatHandoff> COMBAT_HANDOFFS = new ConcurrentHashMap<>();

	private DaburaAwakeningTransformation() {
	}

	/**
	 * Returns true only when a base form was replaced on this call; the Chieftain branch and a
	 * still-locked base form both return false.
	 */
	public static boolean handleTick(Entity entity) {
		if (entity instanceof DaburaKarabaChieftainEntity awakened) {
			tickCombatHandoff(awakened);
			return false;
		}

		if (entity instanceof DaburaKarabaEntity base && !base.m_9236_().m_5776_() && base.m_6084_()) {
			// Keep the chest slot of the base form empty.
			base.m_8061_(EquipmentSlot.CHEST, ItemStack.f_41583_);
			boolean originalAwakeningReached = base.getPersistentData().m_128471_("cnt_awaken");
			// With a maximum of 200, a health of 100 already meets the threshold because the
			// comparison is inclusive.
			boolean halfHealthReached = base.m_21223_() <= base.m_21233_() * 0.5f;
			if (originalAwakeningReached || halfHealthReached) {
				// If transform returns null the base stays in place, and the same check repeats on
				// the next call.
				return transform(base) != null;
			}
			enforcePreAwakeningLock(base);
		}

		return false;
	}

	private static DaburaKarabaChieftainEntity transform(DaburaKarabaEntity base) {
		if (!(base.m_9236_() instanceof ServerLevel serverLevel)) {
			return null;
		}

		LivingEntity target = base.m_5448_();
		LivingEntity lastHurtBy = base.m_21188_();
		LivingEntity lastHurt = base.m_21214_();
		// The inherited target is the first of target, last attacker and last attacked entity that
		// is present and live; only that one gets the handoff.
		LivingEntity combatTarget = target != null && target.m_6084_() ? target
				: lastHurtBy != null && lastHurtBy.m_6084_() ? lastHurtBy
						: lastHurt != null && lastHurt.m_6084_() ? lastHurt : null;
		Vec3 movement = base.m_20184_();
		String oldOwnerUuid = base.m_20148_().toString();
		CompoundTag carriedData = base.getPersistentData().m_6426_();
		List<MobEffectInstance> carriedEffects = new ArrayList<>();
		for (MobEffectInstance effect : base.m_21220_()) {
			carriedEffects.add(new MobEffectInstance(effect));
		}
		// Mobs within 256 of the base whose target is the base. The base's own target is added if
		// it also targets the base and the search missed it.
		List<Mob> incomingAttackers = base.m_9236_().m_6443_(Mob.class, base.m_20191_().m_82400_(256),
				mob -> mob != base && mob.m_5448_() == base);
		if (target instanceof Mob targetMob && targetMob.m_5448_() == base && !incomingAttackers.contains(targetMob)) {
			incomingAttackers.add(targetMob);
		}
		// Entities within 512 whose OWNER_UUID tag names the base; they are relinked to the
		// Chieftain after a successful spawn.
		List<Entity> ownedEntities = base.m_9236_().m_6249_(base, base.m_20191_().m_82400_(512), entity -> oldOwnerUuid.equals(
				entity.getPersistentData().m_128461_("OWNER_UUID")));

		DaburaKarabaChieftainEntity awakened = JujutsucraftsModEntities.DABURA_KARABA_CHIEFTAIN.get().m_20615_(serverLevel);
		if (awakened == null) {
			return null;
		}

		copyBasicMobState(base, awakened);
		// Carry over the save data, but mark the awakening as already done and reset
		// the skill selection.
		awakened.getPersistentData().m_128391_(carriedData);
		awakened.getPersistentData().m_128379_("cnt_awaken", true);
		awakened.getPersistentData().m_128347_("flag_awaken", 0);
		awakened.getPersistentData().m_128347_("skill", 0);
		awakened.getPersistentData().m_128347_("select", 0);
		for (MobEffectInstance effect : carriedEffects) {
			awakened.m_7292_(new MobEffectInstance(effect));
		}
		awakened.m_20256_(movement);
		// The Chieftain starts at full health.
		awakened.m_21153_(awakened.m_21233_());

		// If the level refuses the new entity, it is discarded and the base survives untouched,
		// because nothing has been redirected yet.
		if (!serverLevel.m_7967_(awakened)) {
			awakened.m_146870_();
			return null;
		}

		if (combatTarget != null) {
			awakened.m_6710_(combatTarget);
			armCombatHandoff(awakened, combatTarget);
		}
		if (lastHurtBy != null && lastHurtBy.m_6084_()) {
			awakened.m_6703_(lastHurtBy);
		}
		if (lastHurt != null && lastHurt.m_6084_()) {
			awakened.m_21335_(lastHurt);
		}
		for (Mob attacker : incomingAttackers) {
			if (attacker.m_6084_()) {
				// Mobs that were fighting the old boss now fight the Chieftain.
				attacker.m_6710_(awakened);
			}
		}
		String newOwnerUuid = awakened.m_20148_().toString();
		for (Entity ownedEntity : ownedEntities) {
			// Entities removed since the search are skipped.
			if (!ownedEntity.m_213877_()) {
				ownedEntity.getPersistentData().m_128359_("OWNER_UUID",
						newOwnerUuid);
			}
		}
		transferScoreboardTeam(serverLevel, base, awakened);
		// The base is discarded last, after every step that reads from it.
		base.m_146870_();
		return awakened;
	}

	private static void copyBasicMobState(DaburaKarabaEntity base, DaburaKarabaChieftainEntity awakened) {
		awakened.m_7678_(base.m_20185_(), base.m_20186_(), base.m_20189_(), base.m_146908_(), base.m_146909_());
		awakened.m_5616_(base.m_6080_());
		awakened.m_5618_(base.f_20883_);
		awakened.m_6593_(base.m_7770_());
		awakened.m_20340_(base.m_20151_());
		awakened.m_20225_(base.m_20067_());
		awakened.m_20331_(base.m_20147_());
		awakened.m_146915_(base.m_142038_());
		awakened.m_21557_(base.m_21525_());
		awakened.m_21553_(base.m_21531_());
		awakened.m_21559_(base.m_21526_());
		awakened.m_7311_(base.m_20094_());
		awakened.m_146917_(base.m_146888_());
		awakened.m_20301_(base.m_20146_());
		if (base.m_21532_()) {
			awakened.m_21530_();
		}
		for (EquipmentSlot slot : EquipmentSlot.values()) {
			// Empty slots are skipped rather than overwriting the Chieftain's own slot.
			if (!base.m_6844_(slot).m_41619_()) {
				awakened.m_8061_(slot, base.m_6844_(slot).m_41777_());
			}
		}
	}

	private static void transferScoreboardTeam(ServerLevel level, Mob base, Mob awakened) {
		if (base.m_5647_() instanceof PlayerTeam team) {
			// Join the replacement before removing the original from the team.
			level.m_6188_().m_6546_(awakened.m_6302_(), team);
			level.m_6188_().m_6519_(base.m_6302_(), team);
		}
	}

	private static void armCombatHandoff(DaburaKarabaChieftainEntity awakened, LivingEntity target) {
		CompoundTag data = awakened.getPersistentData();
		// Deadline in game time; it is stored both in the tag and in the cache entry.
		long until = awakened.m_9236_().m_46467_() + COMBAT_HANDOFF_TICKS;
		data.m_128359_(COMBAT_HANDOFF_TARGET_TAG, target.m_20148_().toString());
		data.m_128356_(COMBAT_HANDOFF_UNTIL_TAG, until);
		// TARGET_UUID and cnt_target are set here as well as on every handoff tick, so the target
		// counts as acquired from the first tick on.
		data.m_128359_("TARGET_UUID", target.m_20148_().toString());
		// Keep the target counter at least at 7 so the target counts as acquired.
		data.m_128347_("cnt_target", Math.max(7.0, data.m_128459_("cnt_target")));
		COMBAT_HANDOFFS.put(awakened.m_20148_(), new CombatHandoff(target, until));
	}

	private static void tickCombatHandoff(DaburaKarabaChieftainEntity awakened) {
		if (awakened.m_9236_().m_5776_() || !(awakened.m_9236_() instanceof ServerLevel serverLevel)) {
			return;
		}
		CompoundTag data = awakened.getPersistentData();
		// Without the target tag there is no handoff, for example after clearCombatHandoff or for
		// a Chieftain that transform did not create.
		if (!data.m_128441_(COMBAT_HANDOFF_TARGET_TAG)) {
			return;
		}
		try {
			CombatHandoff cached = COMBAT_HANDOFFS.get(awakened.m_20148_());
			// Active while the current game time is at most the stored deadline; a missing
			// deadline tag means the short window is over.
			boolean temporaryHandoffActive = data.m_128441_(COMBAT_HANDOFF_UNTIL_TAG)
					&& awakened.m_9236_().m_46467_() <= data.m_128454_(COMBAT_HANDOFF_UNTIL_TAG);
			LivingEntity targetLiving = null;
			// The cache is used only while its target is still live. Otherwise the UUID tag is
			// resolved in the level, with a fallback search within 256 of the Chieftain.
			if (cached != null && cached.target().m_6084_()) {
				targetLiving = cached.target();
			} else {
				// A malformed UUID string throws IllegalArgumentException, which the catch below
				// turns into a cleared handoff.
				UUID targetUuid = UUID.fromString(data.m_128461_(COMBAT_HANDOFF_TARGET_TAG));
				Entity target = serverLevel.m_8791_(targetUuid);
				if (target == null) {
					target = serverLevel.m_6443_(LivingEntity.class, awakened.m_20191_().m_82400_(256),
							candidate -> candidate.m_20148_().equals(targetUuid)).stream().findFirst().orElse(null);
				}
				if (target instanceof LivingEntity resolvedTarget) {
					targetLiving = resolvedTarget;
				}
			}
			// The handoff ends if the target is missing, not live, in another level, or beyond the
			// limit, where 256 * 256 = 65536 is compared as a squared measure matching the 256
			// search radius.
			if (targetLiving == null || !targetLiving.m_6084_() || targetLiving.m_9236_() != awakened.m_9236_()
					|| awakened.m_20280_(targetLiving) > 256 * 256) {
				clearCombatHandoff(awakened, data);
				return;
			}
			// While the short handoff is unexpired, the old Dabura's target wins. After
			// that, a different live target of the Chieftain ends the handoff.
			LivingEntity currentTarget = awakened.m_5448_();
			if (!temporaryHandoffActive && currentTarget != null && currentTarget.m_6084_()
					&& currentTarget != targetLiving) {
				clearCombatHandoff(awakened, data);
				return;
			}
			// Both the target and the last attacker are set to the handoff target, so it stays the
			// focus.
			awakened.m_6710_(targetLiving);
			awakened.m_6703_(targetLiving);
			data.m_128359_("TARGET_UUID", targetLiving.m_20148_().toString());
			data.m_128347_("cnt_target", Math.max(7.0, data.m_128459_("cnt_target")));
			if (targetLiving instanceof Mob targetMob) {
				// The target fights back against the Chieftain.
				targetMob.m_6710_(awakened);
			}
			// Once the window has expired and no other target has intervened, the cache entry and
			// deadline are dropped but the target tag stays. Later ticks then keep reasserting
			// this target until it dies, leaves or is replaced.
			if (!temporaryHandoffActive) {
				COMBAT_HANDOFFS.remove(awakened.m_20148_());
				data.m_128473_(COMBAT_HANDOFF_UNTIL_TAG);
			}
		} catch (IllegalArgumentException ignored) {
			clearCombatHandoff(awakened, data);
		}
	}

	/**
	 * Returns whether the Chieftain's current target is the one handed over from the
	 * base form, and refreshes its target data if so.
	 */
	public static boolean isTransferredCombatTarget(Entity entity) {
		// Only Chieftains can carry a transferred target.
		if (!(entity instanceof DaburaKarabaChieftainEntity awakened)) {
			return false;
		}
		LivingEntity target = awakened.m_5448_();
		String targetUuid = awakened.getPersistentData().m_128461_(COMBAT_HANDOFF_TARGET_TAG);
		// False unless the Chieftain currently targets a live entity whose UUID string equals the
		// stored handoff UUID; an empty stored string never matches.
		if (target == null || targetUuid.isEmpty() || !target.m_6084_()
				|| !targetUuid.equals(target.m_20148_().toString())) {
			return false;
		}
		awakened.getPersistentData().m_128359_("TARGET_UUID", targetUuid);
		awakened.getPersistentData()
				.m_128347_("cnt_target", Math.max(7.0, awakened.getPersistentData().m_128459_("cnt_target")));
		return true;
	}

	private static void clearCombatHandoff(DaburaKarabaChieftainEntity awakened, CompoundTag data) {
		COMBAT_HANDOFFS.remove(awakened.m_20148_());
		data.m_128473_(COMBAT_HANDOFF_TARGET_TAG);
		data.m_128473_(COMBAT_HANDOFF_UNTIL_TAG);
	}

	/**
	 * Cache entry pairing the resolved target entity with the handoff deadline.
	 */
	private record CombatHandoff(LivingEntity target, long until) {
	}

	private static void enforcePreAwakeningLock(DaburaKarabaEntity base) {
		boolean infinityCombatActive = DaburaInfinityCombat.isActive(base);
		// The non-short-circuit | makes every removal run even when an earlier one already
		// returned true. Only domain amplification is guarded by &&, so it is skipped while
		// Infinity combat is active.
		boolean hadAdvancedState = removeEffect(base, JujutsucraftModMobEffects.DOMAIN_EXPANSION.get())
				| removeEffect(base, JujutsucraftModMobEffects.REVERSE_CURSED_TECHNIQUE.get())
				// Domain amplification stays while Infinity combat is active.
				| (!infinityCombatActive && removeEffect(base, JujutsucraftModMobEffects.DOMAIN_AMPLIFICATION.get()))
				| removeEffect(base, JujutsucraftModMobEffects.SIMPLE_DOMAIN.get());
		var data = base.getPersistentData();
		double skill = data.m_128459_("skill");
		// Exact double comparison against the three ids; any other skill value, including 0, does
		// not count as advanced.
		boolean advancedSkill = skill == DARKNESS_SKILL_ID || skill == RELATIVISTIC_KICK_SKILL_ID
				|| skill == DOMAIN_SKILL_ID;

		// Cancel an advanced skill or state before the base boss has awakened.
		if (advancedSkill || hadAdvancedState) {
			ResetCounterPProcedure.execute(base);
			data.m_128347_("skill", 0);
			// select is reset only when it is 71; other selections are kept.
			if (data.m_128459_("select") == 71) {
				data.m_128347_("select", 0);
			}
			data.m_128347_("skill_domain", 0);
			base.m_21195_(JujutsucraftModMobEffects.CURSED_TECHNIQUE.get());
			base.m_21195_(JujutsucraftModMobEffects.COOLDOWN_TIME_SIMPLE_DOMAIN.get());
		}
		// The key set is copied first so that keys can be removed during iteration. Because &&
		// binds tighter than ||, jjsk_dabura_gap_x is kept, jjsk_dabura_transform_target_uuid is
		// removed, and any jjsk_low_health_domain_ key is removed whatever else it matches.
		for (String key : new ArrayList<>(data.m_128431_())) {
			// Drop leftover Dabura state except binding, Infinity and gap data, and all
			// low-health domain state.
			if (key.startsWith("jjsk_dabura_") && !key.startsWith("jjsk_dabura_binding_")
					&& !key.startsWith("jjsk_dabura_infinity_") && !key.startsWith("jjsk_dabura_gap_")
					|| key.startsWith("jjsk_low_health_domain_")) {
				data.m_128473_(key);
			}
		}
		// Forget any persisted player priority.
		data.m_128473_("cnt_no_resolve_dabura");
		data.m_128473_("fight_target_uuid_dabura");
	}

	private static boolean removeEffect(LivingEntity living, Object effect) {
		// Returns what m_21195_ reports for the cast effect; the callers treat true as the effect
		// having been present.
		return living.m_21195_((MobEffect) effect);
	}
}
