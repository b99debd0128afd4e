/*
 * Lets the Dabura Karaba chieftain mob force its darkness technique once it has fought the same
 * living target for 300 ticks without casting darkness. tick runs at most once per game tick per
 * mob. It counts combat ticks for the current target and sets a pending flag when the count
 * reaches the interval; losing or switching the target, or a new darkness selection, resets the
 * count. tryPrioritize is called with the skill selected before the AI step. If the pending flag
 * is set and none of the blocking checks from the other Dabura helpers apply, it replaces the
 * current selection with darkness and starts the cast.
 */
package com.synoria.edit;

import net.mcreator.jujutsucraft.init.JujutsucraftModMobEffects;
import net.mcreator.jujutsucrafts.entity.DaburaKarabaChieftainEntity;
import net.mcreator.jujutsucrafts.procedures.GetDistancePProcedure;
import net.mcreator.jujutsucrafts.procedures.ResetCounterPProcedure;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;

public final class DaburaDarknessPriority {
    private static final double DARKNESS_SKILL_ID = 7115.0D;
    private static final double BINDING_SKILL_ID = 7107.0D;
    private static final double DOMAIN_SKILL_ID = 7120.0D;
    private static final long PRIORITY_INTERVAL_TICKS = 300L;
    private static final double DARKNESS_MAX_DISTANCE = 10.0D;

    private static final String TARGET_TAG = "jjsk_dabura_darkness_priority_target";
    private static final String COMBAT_TICKS_TAG = "jjsk_dabura_darkness_priority_ticks";
    private static final String PENDING_TAG = "jjsk_dabura_darkness_priority_pending";
    private static final String LAST_SKILL_TAG = "jjsk_dabura_darkness_priority_last_skill";
    private static final String LAST_UPDATE_TICK_TAG = "jjsk_dabura_darkness_priority_last_update";

    private DaburaDarknessPriority() {
    }

    public static void tick(Entity entity) {
        if (!(entity instanceof DaburaKarabaChieftainEntity mob) || mob.m_9236_().m_5776_()) {
            return;
        }

        CompoundTag nbt = mob.getPersistentData();
        long gameTime = mob.m_9236_().m_46467_();
        // Stops a second call in the same game tick from counting that tick twice.
        if (nbt.m_128441_(LAST_UPDATE_TICK_TAG)
                && nbt.m_128454_(LAST_UPDATE_TICK_TAG) == gameTime) {
            return;
        }
        nbt.m_128356_(LAST_UPDATE_TICK_TAG, gameTime);

        double currentSkill = nbt.m_128459_("skill");
        double lastSkill = nbt.m_128459_(LAST_SKILL_TAG);
        nbt.m_128347_(LAST_SKILL_TAG, currentSkill);

        Entity target = mob.m_5448_();
        if (target == null || !target.m_6084_()) {
            resetCombat(nbt);
            return;
        }

        String targetId = target.m_20148_().toString();
        if (!targetId.equals(nbt.m_128461_(TARGET_TAG))) {
            resetCombat(nbt);
            nbt.m_128359_(TARGET_TAG, targetId);
        }

        // Casting darkness unprompted restarts the interval, so a forced cast comes only after 300
        // ticks without one.
        if (currentSkill == DARKNESS_SKILL_ID && lastSkill != DARKNESS_SKILL_ID) {
            resetTimer(nbt);
            return;
        }

        // Capped at the interval: a stored count of 299 becomes 300 and sets pending, and the
        // count stays at 300 until a reset.
        long combatTicks = Math.min(PRIORITY_INTERVAL_TICKS, nbt.m_128454_(COMBAT_TICKS_TAG) + 1L);
        nbt.m_128356_(COMBAT_TICKS_TAG, combatTicks);
        if (combatTicks >= PRIORITY_INTERVAL_TICKS && !nbt.m_128471_(PENDING_TAG)) {
            nbt.m_128379_(PENDING_TAG, true);
        }
    }

    public static boolean tryPrioritize(Entity entity, double previousSkill) {
        if (!(entity instanceof DaburaKarabaChieftainEntity mob) || mob.m_9236_().m_5776_()) {
            return false;
        }

        CompoundTag nbt = mob.getPersistentData();
        Entity target = mob.m_5448_();
        double selectedSkill = nbt.m_128459_("skill");
        // Any single condition aborts. previousSkill must be zero so a technique already in
        // progress is never replaced, and a mob that has nothing selected but carries the
        // cooldown-time effect is left alone.
        if (!nbt.m_128471_(PENDING_TAG)
                || target == null
                || !target.m_6084_()
                || previousSkill != 0.0D
                || DaburaBindingCombat.isComboActive(mob)
                || DaburaPostTechniqueGap.isActive(mob)
                || NpcDomainTechniqueLock.isBlocked(mob)
                || DaburaDarknessCooldown.isBlocked(mob)
                || isProtectedSelection(selectedSkill)
                || !isReplaceableSelection(selectedSkill)
                || (selectedSkill == 0.0D && mob.m_21023_(JujutsucraftModMobEffects.COOLDOWN_TIME.get()))
                || !isInUsableRange(mob)) {
            return false;
        }

        ResetCounterPProcedure.execute(mob);
        mob.m_21195_(JujutsucraftModMobEffects.COOLDOWN_TIME.get());
        // Builds the cast state directly: darkness is selected, cnt6 is preset to 5, and the
        // cursed technique effect is applied with duration -1 and no particles or icon.
        nbt.m_128347_("skill", DARKNESS_SKILL_ID);
        nbt.m_128347_("cnt6", 5.0D);
        nbt.m_128379_("PRESS_Z", false);
        mob.m_7292_(new MobEffectInstance(
                JujutsucraftModMobEffects.CURSED_TECHNIQUE.get(),
                -1,
                0,
                false,
                false));
        DaburaPostTechniqueGap.afterNpcAi(mob, previousSkill);
        return true;
    }

    private static boolean isProtectedSelection(double skill) {
        // Binding, domain, and any positive skill whose value modulo 100 equals 20 (for example
        // 4220) are never overridden.
        return skill == BINDING_SKILL_ID
                || skill == DOMAIN_SKILL_ID
                || (skill > 0.0D && skill % 100.0D == 20.0D);
    }

    private static boolean isReplaceableSelection(double skill) {
        return skill == 0.0D
                || (skill >= 4200.0D && skill <= 4206.0D)
                || (skill >= 7100.0D && skill < 7200.0D);
    }

    /**
     * Usable when GetDistancePProcedure reports less than 10, or at any distance if the mob has a
     * usable domain.
     */
    private static boolean isInUsableRange(Mob mob) {
        return GetDistancePProcedure.execute(mob) < DARKNESS_MAX_DISTANCE
                || DaburaDomainSureHit.hasUsableDomain(mob.m_9236_(), mob);
    }

    /**
     * Removing the target tag makes the next target compare as new.
     */
    private static void resetCombat(CompoundTag nbt) {
        nbt.m_128473_(TARGET_TAG);
        resetTimer(nbt);
    }

    private static void resetTimer(CompoundTag nbt) {
        nbt.m_128356_(COMBAT_TICKS_TAG, 0L);
        nbt.m_128379_(PENDING_TAG, false);
    }
}
