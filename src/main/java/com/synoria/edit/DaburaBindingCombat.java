/*
 * Drives a scripted technique sequence for Dabura entities on the server, keeping all of its state
 * in the entity's persistent NBT so it carries over between ticks. tick runs in a fixed order: it
 * cancels a fresh binding cast while binding is blocked, tracks owned binding and its cooldown,
 * notes domain entry, counts offensive casts toward a pity trigger, advances combo stages, runs
 * the in-domain priority timer, and then queues or starts the next step. afterNpcAiTick applies
 * the same stage advances to the skill the AI has just chosen, and cancels that choice while a
 * step is waiting. The chain runs binding, barrage, malicious light, then cross light, or darkness
 * for a chain armed on domain entry.
 */
package com.synoria.edit;

import net.mcreator.jujutsucraft.init.JujutsucraftModMobEffects;
import net.mcreator.jujutsucrafts.entity.DaburaKarabaChieftainEntity;
import net.mcreator.jujutsucrafts.procedures.ResetCounterPProcedure;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;

public final class DaburaBindingCombat {
  /**
   * Value in the "skill" NBT double that marks a binding cast; the other skill ids below are
   * compared against the same field.
   */
  public static final double BINDING_SKILL_ID = 7107.0D;

  private static final double CROSS_LIGHT_SKILL_ID = 7106.0D;

  private static final double BARRAGE_SKILL_ID = 7110.0D;

  private static final double MALICIOUS_LIGHT_SKILL_ID = 7105.0D;

  private static final double DARKNESS_SKILL_ID = 7115.0D;

  private static final double RELATIVISTIC_KICK_SKILL_ID = 7119.0D;

  private static final double DOMAIN_SKILL_ID = 7120.0D;

  /**
   * Offensive casts needed outside a combo before binding is forced; the stored counter is clamped
   * at this value.
   */
  private static final int PITY_ATTACK_COUNT = 10;

  /**
   * Ticks of game time that binding stays blocked after an owned binding ends.
   */
  private static final long COOLDOWN_TICKS = 100L;

  /**
   * Ticks of continuous in-domain fighting without binding before binding is given priority.
   */
  private static final long PRIORITY_INTERVAL_TICKS = 200L;

  /**
   * Stage numbers do not follow chain order: after malicious light (8) the chain moves to
   * WAIT_CROSS (5), and it ends at CROSS_ACTIVE or DARKNESS_ACTIVE. A WAIT stage becomes its
   * ACTIVE stage only when tryStartComboStep casts that step.
   */
  private static final int COMBO_NONE = 0;

  private static final int COMBO_WAIT_BINDING = 1;

  private static final int COMBO_BINDING_ACTIVE = 2;

  private static final int COMBO_WAIT_BARRAGE = 3;

  private static final int COMBO_BARRAGE_ACTIVE = 4;

  private static final int COMBO_WAIT_CROSS = 5;

  private static final int COMBO_CROSS_ACTIVE = 6;

  private static final int COMBO_WAIT_MALICIOUS_LIGHT = 7;

  private static final int COMBO_MALICIOUS_LIGHT_ACTIVE = 8;

  private static final int COMBO_DARKNESS_ACTIVE = 9;

  /**
   * True while an owned binding exists; the first tick it is still true after the binding is gone
   * starts the cooldown.
   */
  private static final String ACTIVE_TAG = "jjsk_dabura_binding_tracking";

  private static final String COOLDOWN_UNTIL_TAG = "jjsk_dabura_binding_cooldown_until";

  private static final String LAST_SKILL_TAG = "jjsk_dabura_binding_last_skill";

  private static final String PITY_COUNT_TAG = "jjsk_dabura_binding_pity_count";

  private static final String PITY_PENDING_TAG = "jjsk_dabura_binding_pity_pending";

  private static final String PRIORITY_TARGET_TAG = "jjsk_dabura_binding_priority_target";

  private static final String PRIORITY_TICKS_TAG = "jjsk_dabura_binding_priority_ticks";

  private static final String PRIORITY_PENDING_TAG = "jjsk_dabura_binding_priority_pending";

  private static final String DOMAIN_ACTIVE_TAG = "jjsk_dabura_binding_domain_active";

  /**
   * Set on domain entry and copied into DOMAIN_COMBO_TAG when binding starts, which selects
   * darkness instead of cross light as the last step.
   */
  private static final String DOMAIN_ENTRY_BINDING_TAG = "jjsk_dabura_binding_domain_entry_pending";

  private static final String DOMAIN_COMBO_TAG = "jjsk_dabura_binding_domain_combo";

  private static final String COMBO_STAGE_TAG = "jjsk_dabura_binding_combo_stage";

  private DaburaBindingCombat() {
  }

  /**
   * Order matters here. The blocked-cast check compares against LAST_SKILL_TAG from the previous
   * tick, so it catches only the tick a binding cast first appears. LAST_SKILL_TAG is written
   * last, after any skill this method started, so the next tick treats that cast as already
   * running.
   */
  public static void tick(Entity entity) {
    if (entity instanceof Mob mob && !entity.m_9236_().m_5776_() && isSupportedOwner(entity)) {
      CompoundTag nbt = entity.getPersistentData();
      double currentSkill = nbt.m_128459_("skill");
      double lastSkill = nbt.m_128459_(LAST_SKILL_TAG);
      if (currentSkill == BINDING_SKILL_ID && lastSkill != BINDING_SKILL_ID && isBlocked(entity)) {
        cancelBlockedCast(entity);
        currentSkill = 0.0D;
      }
      // While an owned binding exists, the pity state and cooldown are held at zero. Once the
      // binding disappears, the cooldown starts from current game time, e.g. 5000 gives a deadline
      // of 5100.
      boolean ownedBinding = hasOwnedBinding(entity);
      if (ownedBinding) {
        nbt.m_128379_(ACTIVE_TAG, true);
        nbt.m_128356_(COOLDOWN_UNTIL_TAG, 0L);
        nbt.m_128405_(PITY_COUNT_TAG, 0);
        nbt.m_128379_(PITY_PENDING_TAG, false);
      } else if (nbt.m_128471_(ACTIVE_TAG)) {
        beginCooldown(entity);
      } else if (!isCoolingDown(entity)) {
        nbt.m_128356_(COOLDOWN_UNTIL_TAG, 0L);
      }
      updateDomainState(mob, nbt);
      recordNativeOffensiveTechniqueStart(mob, nbt, currentSkill, lastSkill);
      updateComboState(mob, nbt, currentSkill, lastSkill);
      tickPriorityTimer(mob, nbt, currentSkill, ownedBinding);
      // Both steps may rewrite "skill", so it is re-read. A queued binding leaves skill at 0 with
      // stage WAIT_BINDING, which lets tryStartComboStep cast it in the same tick.
      if (tryQueuePendingBinding(mob, currentSkill))
        currentSkill = nbt.m_128459_("skill");
      if (tryStartComboStep(mob, currentSkill))
        currentSkill = nbt.m_128459_("skill");
      nbt.m_128347_(LAST_SKILL_TAG, currentSkill);
      return;
    }
  }

  /**
   * previousSkill is the skill held before the AI ran. The transitions require it to equal the
   * active step's skill, so they fire only when the AI has just replaced that step.
   */
  public static void afterNpcAiTick(Entity entity, double previousSkill) {
    if (!DaburaOpenDomain.isAnyDabura(entity) || entity.m_9236_().m_5776_())
      return;
    LivingEntity living = (LivingEntity)entity;
    CompoundTag nbt = entity.getPersistentData();
    double selectedSkill = nbt.m_128459_("skill");
    updateComboAfterSelection(living, nbt, previousSkill, selectedSkill);
    if (!isComboActive(entity))
      return;
    // While a step waits, whatever the AI picked is cancelled so the combo can cast next.
    if (isComboWaiting(entity))
      suppressSelectedTechniqueWhileComboWaits(living, selectedSkill);
  }

  /**
   * Counts only the start of a new offensive technique while no combo runs. Example: a stored
   * count of 9 becomes 10 and sets the pending flag; at 10 it stays 10 and the flag is not set
   * again. Only beginBindingCombo or an owned binding zeroes the count.
   */
  private static void recordNativeOffensiveTechniqueStart(LivingEntity living, CompoundTag nbt, double currentSkill, double lastSkill) {
    if (nbt.m_128451_(COMBO_STAGE_TAG) != COMBO_NONE)
      return;
    if (currentSkill == lastSkill || !isOffensiveTechnique(currentSkill))
      return;
    int priorCount = Math.min(PITY_ATTACK_COUNT, nbt.m_128451_(PITY_COUNT_TAG));
    int updatedCount = Math.min(PITY_ATTACK_COUNT, priorCount + 1);
    nbt.m_128405_(PITY_COUNT_TAG, updatedCount);
    if (priorCount < PITY_ATTACK_COUNT && updatedCount >= PITY_ATTACK_COUNT)
      nbt.m_128379_(PITY_PENDING_TAG, true);
  }

  public static boolean isComboActive(Entity entity) {
    return isSupportedOwner(entity) && entity.getPersistentData().m_128451_(COMBO_STAGE_TAG) != COMBO_NONE;
  }

  private static boolean isComboWaiting(Entity entity) {
    if (!isSupportedOwner(entity))
      return false;
    int stage = entity.getPersistentData().m_128451_(COMBO_STAGE_TAG);
    return (stage == COMBO_WAIT_BINDING || stage == COMBO_WAIT_BARRAGE || stage == COMBO_WAIT_CROSS || stage == COMBO_WAIT_MALICIOUS_LIGHT);
  }

  /**
   * Acts only on the tick the domain effect appears: the priority timer restarts and, if no combo
   * is running, the chain is armed at WAIT_BINDING with the domain-entry flag.
   */
  private static void updateDomainState(LivingEntity living, CompoundTag nbt) {
    boolean domainActive = hasDomain(living);
    boolean domainWasActive = nbt.m_128471_(DOMAIN_ACTIVE_TAG);
    nbt.m_128379_(DOMAIN_ACTIVE_TAG, domainActive);
    if (domainActive && !domainWasActive) {
      resetPriorityTimer(nbt);
      if (nbt.m_128451_(COMBO_STAGE_TAG) == COMBO_NONE) {
        nbt.m_128379_(DOMAIN_ENTRY_BINDING_TAG, true);
        nbt.m_128405_(COMBO_STAGE_TAG, COMBO_WAIT_BINDING);
      }
    }
  }

  /**
   * An ACTIVE stage moves on as soon as "skill" no longer holds that step's id, whether the cast
   * ended or was replaced. A new binding cast from NONE or WAIT_BINDING starts the chain,
   * including one the AI chose itself.
   */
  private static void updateComboState(LivingEntity living, CompoundTag nbt, double currentSkill, double lastSkill) {
    int stage = nbt.m_128451_(COMBO_STAGE_TAG);
    if (currentSkill == BINDING_SKILL_ID && lastSkill != BINDING_SKILL_ID && (stage == COMBO_NONE || stage == COMBO_WAIT_BINDING)) {
      beginBindingCombo(nbt);
      return;
    }
    if (stage == COMBO_BINDING_ACTIVE && currentSkill != BINDING_SKILL_ID) {
      nbt.m_128405_(COMBO_STAGE_TAG, COMBO_WAIT_BARRAGE);
    } else if (stage == COMBO_BARRAGE_ACTIVE && currentSkill != BARRAGE_SKILL_ID) {
      nbt.m_128405_(COMBO_STAGE_TAG, COMBO_WAIT_MALICIOUS_LIGHT);
    } else if (stage == COMBO_MALICIOUS_LIGHT_ACTIVE && currentSkill != MALICIOUS_LIGHT_SKILL_ID) {
      nbt.m_128405_(COMBO_STAGE_TAG, COMBO_WAIT_CROSS);
    } else if (stage == COMBO_DARKNESS_ACTIVE && currentSkill != DARKNESS_SKILL_ID) {
      finishCombo(living, nbt);
    } else if (stage == COMBO_CROSS_ACTIVE && currentSkill != CROSS_LIGHT_SKILL_ID) {
      finishCombo(living, nbt);
    }

  }

  private static void updateComboAfterSelection(LivingEntity living, CompoundTag nbt, double previousSkill, double selectedSkill) {
    int stage = nbt.m_128451_(COMBO_STAGE_TAG);
    if (selectedSkill == BINDING_SKILL_ID && previousSkill != BINDING_SKILL_ID && (stage == COMBO_NONE || stage == COMBO_WAIT_BINDING)) {
      beginBindingCombo(nbt);
    } else if (stage == COMBO_BINDING_ACTIVE && previousSkill == BINDING_SKILL_ID && selectedSkill != BINDING_SKILL_ID) {
      nbt.m_128405_(COMBO_STAGE_TAG, COMBO_WAIT_BARRAGE);
    } else if (stage == COMBO_BARRAGE_ACTIVE && previousSkill == BARRAGE_SKILL_ID && selectedSkill != BARRAGE_SKILL_ID) {
      nbt.m_128405_(COMBO_STAGE_TAG, COMBO_WAIT_MALICIOUS_LIGHT);
    } else if (stage == COMBO_MALICIOUS_LIGHT_ACTIVE && previousSkill == MALICIOUS_LIGHT_SKILL_ID && selectedSkill != MALICIOUS_LIGHT_SKILL_ID) {
      nbt.m_128405_(COMBO_STAGE_TAG, COMBO_WAIT_CROSS);
    } else if (stage == COMBO_DARKNESS_ACTIVE && previousSkill == DARKNESS_SKILL_ID && selectedSkill != DARKNESS_SKILL_ID) {
      finishCombo(living, nbt);
    } else if (stage == COMBO_CROSS_ACTIVE && previousSkill == CROSS_LIGHT_SKILL_ID && selectedSkill != CROSS_LIGHT_SKILL_ID) {
      finishCombo(living, nbt);
    }

  }

  /**
   * Returns true when it changed "skill", so the caller re-reads it. A non-zero previousSkill
   * means another cast is running; it is cancelled now, and the step starts on a later tick.
   */
  private static boolean tryStartComboStep(LivingEntity living, double previousSkill) {
    CompoundTag nbt = living.getPersistentData();
    int stage = nbt.m_128451_(COMBO_STAGE_TAG);
    if (stage != COMBO_WAIT_BINDING && stage != COMBO_WAIT_BARRAGE && stage != COMBO_WAIT_CROSS && stage != COMBO_WAIT_MALICIOUS_LIGHT)
      return false;
    Entity target = (living instanceof Mob mob) ? mob.m_5448_() : null;
    if (target == null || !target.m_6084_())
      return false;
    if (previousSkill != 0.0D) {
      cancelInterferingComboSkill(living);
      return true;
    }
    // A domain technique lock drops the whole combo instead of waiting.
    if (NpcDomainTechniqueLock.isBlocked(living)) {
      abandonComboForDomainTechniqueLock(living, nbt);
      return true;
    }
    // The post-technique gap delays every step except cross light.
    if (stage != COMBO_WAIT_CROSS && DaburaPostTechniqueGap.isActive(living))
      return false;
    if (stage == COMBO_WAIT_BINDING) {
      if (isBlocked(living))
        return false;
      startBinding(living);
    } else if (stage == COMBO_WAIT_BARRAGE) {
      startComboTechnique(living, BARRAGE_SKILL_ID, false, 200, COMBO_BARRAGE_ACTIVE);
    } else if (stage == COMBO_WAIT_MALICIOUS_LIGHT) {
      if (DaburaMaliciousLightCooldown.isBlocked(living))
        return false;
      startComboTechnique(living, MALICIOUS_LIGHT_SKILL_ID, false, 200, COMBO_MALICIOUS_LIGHT_ACTIVE);
      // These are written after startComboTechnique zeroes cnt6, so cnt6 ends at 5 for this step.
      nbt.m_128347_("cnt1", 1.0D);
      nbt.m_128347_("cnt3", 1.0D);
      nbt.m_128347_("cnt6", 5.0D);
      nbt.m_128347_("cnt9", 0.0D);
    } else if (!nbt.m_128471_(DOMAIN_COMBO_TAG)) {
      startComboTechnique(living, CROSS_LIGHT_SKILL_ID, true, 200, COMBO_CROSS_ACTIVE);
    } else {
      if (!(living instanceof DaburaKarabaChieftainEntity))
        return false;
      startDomainComboDarkness(living);
    }
    return true;
  }

  private static void abandonComboForDomainTechniqueLock(LivingEntity living, CompoundTag nbt) {
    finishCombo(living, nbt);
    resetPriorityTimer(nbt);
  }

  private static void suppressSelectedTechniqueWhileComboWaits(LivingEntity living, double selectedSkill) {
    if (selectedSkill == 0.0D)
      return;
    cancelInterferingComboSkill(living);
  }

  /**
   * Clears the skill and both effects so the interrupted choice does not continue.
   */
  private static void cancelInterferingComboSkill(LivingEntity living) {
    ResetCounterPProcedure.execute(living);
    living.getPersistentData().m_128347_("skill", 0.0D);
    living.m_21195_(JujutsucraftModMobEffects.CURSED_TECHNIQUE.get());
    living.m_21195_(JujutsucraftModMobEffects.COOLDOWN_TIME.get());
  }

  /**
   * Runs only inside a domain with a live target, and a change of target UUID restarts the count.
   * Any binding activity holds the timer at zero. Otherwise it rises one per tick, capped at 200,
   * and on reaching 200 sets the pending flag that tryQueuePendingBinding reads.
   */
  private static void tickPriorityTimer(Mob mob, CompoundTag nbt, double currentSkill, boolean ownedBinding) {
    if (!hasDomain(mob)) {
      resetPriorityCombat(nbt);
      return;
    }
    Entity target = mob.m_5448_();
    if (target == null || !target.m_6084_()) {
      resetPriorityCombat(nbt);
      return;
    }
    String targetId = target.m_20148_().toString();
    if (!targetId.equals(nbt.m_128461_(PRIORITY_TARGET_TAG))) {
      resetPriorityCombat(nbt);
      nbt.m_128359_(PRIORITY_TARGET_TAG, targetId);
    }
    if (currentSkill == BINDING_SKILL_ID || ownedBinding || nbt.m_128471_(ACTIVE_TAG)) {
      resetPriorityTimer(nbt);
      return;
    }
    long combatTicks = Math.min(PRIORITY_INTERVAL_TICKS, nbt.m_128454_(PRIORITY_TICKS_TAG) + 1L);
    nbt.m_128356_(PRIORITY_TICKS_TAG, combatTicks);
    if (combatTicks >= PRIORITY_INTERVAL_TICKS && !nbt.m_128471_(PRIORITY_PENDING_TAG))
      nbt.m_128379_(PRIORITY_PENDING_TAG, true);
  }

  /**
   * Either the pity flag or the domain priority flag can queue binding. Both need a live target,
   * an idle skill of 0, no running combo and no block, and a priority request also needs the
   * domain still up. queueBindingStart clears the priority flag; the pity flag stays set until
   * beginBindingCombo.
   */
  private static boolean tryQueuePendingBinding(LivingEntity living, double currentSkill) {
    CompoundTag nbt = living.getPersistentData();
    Entity target = (living instanceof Mob mob) ? mob.m_5448_() : null;
    boolean pityPending = nbt.m_128471_(PITY_PENDING_TAG);
    boolean domainPending = nbt.m_128471_(PRIORITY_PENDING_TAG);
    if (!pityPending && !domainPending)
      return false;
    if (target == null || !target.m_6084_())
      return false;
    if (currentSkill != 0.0D)
      return false;
    if (nbt.m_128451_(COMBO_STAGE_TAG) != COMBO_NONE)
      return false;
    if (isBlocked(living))
      return false;
    if (domainPending && !hasDomain(living))
      return false;
    queueBindingStart(living);
    return true;
  }

  private static boolean isIdleOrCommonMelee(double skill) {
    return (skill == 0.0D || (skill >= 4200.0D && skill <= 4206.0D));
  }

  /**
   * Blocked from the start of an owned binding until its cooldown ends; entities that are not
   * Dabura are never blocked.
   */
  public static boolean isBlocked(Entity entity) {
    return (isSupportedOwner(entity) && (entity.getPersistentData().m_128471_(ACTIVE_TAG) || isCoolingDown(entity)));
  }

  public static boolean isActive(Entity entity) {
    return (isSupportedOwner(entity) && entity.getPersistentData().m_128471_(ACTIVE_TAG));
  }

  /**
   * Compares the stored deadline with current game time, so a deadline of 0 never blocks.
   */
  public static boolean isCoolingDown(Entity entity) {
    return (isSupportedOwner(entity) && entity.getPersistentData().m_128454_(COOLDOWN_UNTIL_TAG) > entity.m_9236_().m_46467_());
  }

  public static void cancelBlockedCast(Entity entity) {
    if (entity instanceof LivingEntity living) {
      ResetCounterPProcedure.execute(entity);
      entity.getPersistentData().m_128347_("skill", 0.0D);
      living.m_21195_(JujutsucraftModMobEffects.CURSED_TECHNIQUE.get());
      if (DaburaOpenDomain.isAnyDabura(entity))
        living.m_21195_(JujutsucraftModMobEffects.COOLDOWN_TIME.get());
    }
  }

  /**
   * Moves the domain-entry flag into DOMAIN_COMBO_TAG and removes it, so only a chain armed on
   * domain entry ends in darkness. Binding gets a 10-tick cooldown effect, where the other steps
   * get 200.
   */
  private static void startBinding(LivingEntity living) {
    ResetCounterPProcedure.execute(living);
    CompoundTag nbt = living.getPersistentData();
    resetPriorityTimer(nbt);
    nbt.m_128379_(DOMAIN_COMBO_TAG, nbt.m_128471_(DOMAIN_ENTRY_BINDING_TAG));
    nbt.m_128473_(DOMAIN_ENTRY_BINDING_TAG);
    beginBindingCombo(nbt);
    nbt.m_128379_("PRESS_Z", false);
    living.m_20260_(false);
    living.m_21195_(JujutsucraftModMobEffects.COOLDOWN_TIME.get());
    living.m_21195_(JujutsucraftModMobEffects.CURSED_TECHNIQUE.get());
    living.m_7292_(new MobEffectInstance(JujutsucraftModMobEffects.COOLDOWN_TIME.get(), 10, 0, false, false));
    living.m_7292_(new MobEffectInstance(JujutsucraftModMobEffects.CURSED_TECHNIQUE.get(), -1, 0, false, false));
    nbt.m_128347_("skill", BINDING_SKILL_ID);
    nbt.m_128347_("cnt6", 0.0D);
    DaburaPostTechniqueGap.markTechniqueStarted(living);
  }

  /**
   * Only arms the chain: it cancels the current cast and sets WAIT_BINDING, leaving the cast
   * itself to tryStartComboStep.
   */
  private static void queueBindingStart(LivingEntity living) {
    ResetCounterPProcedure.execute(living);
    CompoundTag nbt = living.getPersistentData();
    nbt.m_128347_("skill", 0.0D);
    nbt.m_128379_("PRESS_Z", false);
    living.m_20260_(false);
    living.m_21195_(JujutsucraftModMobEffects.CURSED_TECHNIQUE.get());
    living.m_21195_(JujutsucraftModMobEffects.COOLDOWN_TIME.get());
    resetPriorityTimer(nbt);
    nbt.m_128405_(COMBO_STAGE_TAG, COMBO_WAIT_BINDING);
  }

  /**
   * Same sequence as startComboTechnique but for darkness, with cnt6 set to 5 and the darkness
   * cooldown told that the combo forced this cast.
   */
  private static void startDomainComboDarkness(LivingEntity living) {
    ResetCounterPProcedure.execute(living);
    CompoundTag nbt = living.getPersistentData();
    nbt.m_128379_("PRESS_Z", false);
    nbt.m_128405_(COMBO_STAGE_TAG, COMBO_DARKNESS_ACTIVE);
    living.m_20260_(false);
    living.m_21195_(JujutsucraftModMobEffects.COOLDOWN_TIME.get());
    living.m_21195_(JujutsucraftModMobEffects.CURSED_TECHNIQUE.get());
    living.m_7292_(new MobEffectInstance(JujutsucraftModMobEffects.COOLDOWN_TIME.get(), 200, 0, false, false));
    living.m_7292_(new MobEffectInstance(JujutsucraftModMobEffects.CURSED_TECHNIQUE.get(), -1, 0, false, false));
    nbt.m_128347_("skill", DARKNESS_SKILL_ID);
    nbt.m_128347_("cnt6", 5.0D);
    DaburaDarknessCooldown.markForcedComboCastStarted(living);
    DaburaPostTechniqueGap.markTechniqueStarted(living);
  }

  /**
   * alternate is passed to m_20260_ and is true only for the cross-light step; finishCombo and the
   * other starters set it back to false. The ACTIVE stage is stored together with the skill, so
   * next tick updateComboState sees a matching pair and holds the stage.
   */
  private static void startComboTechnique(LivingEntity living, double skill, boolean alternate, int cooldown, int activeStage) {
    ResetCounterPProcedure.execute(living);
    CompoundTag nbt = living.getPersistentData();
    nbt.m_128379_("PRESS_Z", false);
    nbt.m_128405_(COMBO_STAGE_TAG, activeStage);
    living.m_20260_(alternate);
    living.m_21195_(JujutsucraftModMobEffects.COOLDOWN_TIME.get());
    living.m_21195_(JujutsucraftModMobEffects.CURSED_TECHNIQUE.get());
    living.m_7292_(new MobEffectInstance(JujutsucraftModMobEffects.COOLDOWN_TIME.get(), cooldown, 0, false, false));
    living.m_7292_(new MobEffectInstance(JujutsucraftModMobEffects.CURSED_TECHNIQUE.get(), -1, 0, false, false));
    nbt.m_128347_("skill", skill);
    nbt.m_128347_("cnt6", 0.0D);
    if (skill == MALICIOUS_LIGHT_SKILL_ID)
      DaburaMaliciousLightCooldown.markCastStarted(living);
    DaburaPostTechniqueGap.markTechniqueStarted(living);
  }

  /**
   * Also zeroes the pity count and flag, so pity cannot queue another binding during the combo.
   */
  private static void beginBindingCombo(CompoundTag nbt) {
    resetPriorityTimer(nbt);
    nbt.m_128405_(PITY_COUNT_TAG, 0);
    nbt.m_128379_(PITY_PENDING_TAG, false);
    nbt.m_128405_(COMBO_STAGE_TAG, COMBO_BINDING_ACTIVE);
  }

  /**
   * Clears the stage and both domain flags, and resets the m_20260_ state that the cross step may
   * have set.
   */
  private static void finishCombo(LivingEntity living, CompoundTag nbt) {
    nbt.m_128405_(COMBO_STAGE_TAG, COMBO_NONE);
    nbt.m_128473_(DOMAIN_ENTRY_BINDING_TAG);
    nbt.m_128473_(DOMAIN_COMBO_TAG);
    living.m_20260_(false);
  }

  private static boolean hasOwnedBinding(Entity owner) {
    return DaburaOwnedTechniqueTracker.hasOwnedBinding(owner);
  }

  private static void beginCooldown(Entity entity) {
    CompoundTag nbt = entity.getPersistentData();
    nbt.m_128379_(ACTIVE_TAG, false);
    nbt.m_128356_(COOLDOWN_UNTIL_TAG, entity.m_9236_().m_46467_() + COOLDOWN_TICKS);
  }

  private static void resetPriorityCombat(CompoundTag nbt) {
    nbt.m_128473_(PRIORITY_TARGET_TAG);
    resetPriorityTimer(nbt);
  }

  private static void resetPriorityTimer(CompoundTag nbt) {
    nbt.m_128356_(PRIORITY_TICKS_TAG, 0L);
    nbt.m_128379_(PRIORITY_PENDING_TAG, false);
  }

  private static boolean hasDomain(LivingEntity living) {
    return living.m_21023_(JujutsucraftModMobEffects.DOMAIN_EXPANSION.get());
  }

  /**
   * 7109 counts as offensive alongside the named ids.
   */
  private static boolean isOffensiveTechnique(double skill) {
    return (skill == MALICIOUS_LIGHT_SKILL_ID || skill == CROSS_LIGHT_SKILL_ID || skill == 7109.0D || skill == BARRAGE_SKILL_ID || skill == DARKNESS_SKILL_ID || skill == RELATIVISTIC_KICK_SKILL_ID);
  }

  private static boolean isSupportedOwner(Entity entity) {
    return DaburaOpenDomain.isAnyDabura(entity);
  }
}
