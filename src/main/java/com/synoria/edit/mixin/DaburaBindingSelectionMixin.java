/*
 * Wraps each run of DaburaOnEntityTickUpdateProcedure.execute for Dabura entities. The HEAD hook
 * saves the skill value and the gap state in thread-locals. The hook after AIActivePProcedure
 * starts a post-technique gap when a skill in 7100–7199 has changed, and the redirect keeps
 * LogicStartPProcedure from opening a selection while a gap lasts. The TAIL hook reads and clears
 * both thread-locals, undoes blocked new picks, then notifies the cooldown, gap and combat
 * helpers. The thread-locals carry state only within one call on one thread, so the HEAD and TAIL
 * hooks must run as a pair.
 */
package com.synoria.edit.mixin;

import com.synoria.edit.DaburaBindingCombat;
import com.synoria.edit.DaburaDarknessCooldown;
import com.synoria.edit.DaburaMaliciousLightCooldown;
import com.synoria.edit.DaburaOpenDomain;
import com.synoria.edit.DaburaPostTechniqueGap;
import com.synoria.edit.DaburaRelativisticKickCooldown;
import com.synoria.edit.NpcDomainTechniqueLock;

import net.mcreator.jujutsucraft.init.JujutsucraftModMobEffects;
import net.mcreator.jujutsucrafts.procedures.DaburaOnEntityTickUpdateProcedure;
import net.mcreator.jujutsucrafts.procedures.LogicStartPProcedure;
import net.mcreator.jujutsucrafts.procedures.ResetCounterPProcedure;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.LevelAccessor;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = DaburaOnEntityTickUpdateProcedure.class, priority = 1_000_000, remap = false)
public class DaburaBindingSelectionMixin {
    /**
     * This is set only for entities that pass isAnyDabura, so null at the later hooks means HEAD
     * skipped this call.
     */
    private static final ThreadLocal<Double> PREVIOUS_SKILL = new ThreadLocal<>();
    /**
     * Sampled at HEAD after beforeNpcAi, so a gap that was active when the tick began still blocks
     * new picks at TAIL even if it has ended by then.
     */
    private static final ThreadLocal<Boolean> GAP_ACTIVE = new ThreadLocal<>();

    @Inject(method = "execute", at = @At("HEAD"), remap = false)
    private static void captureSkillBeforeAi(LevelAccessor world, double x, double y, double z, Entity entity,
            CallbackInfo ci) {
        if (DaburaOpenDomain.isAnyDabura(entity)) {
            DaburaPostTechniqueGap.beforeNpcAi(entity);
            PREVIOUS_SKILL.set(entity.getPersistentData().m_128459_("skill"));
            GAP_ACTIVE.set(DaburaPostTechniqueGap.isActive(entity));
        }
    }

    @Inject(method = "execute", at = @At(value = "INVOKE", target = "Lnet/mcreator/jujutsucrafts/procedures/AIActivePProcedure;execute(Lnet/minecraft/world/level/LevelAccessor;DDDLnet/minecraft/world/entity/Entity;)V", shift = At.Shift.AFTER), require = 1, remap = false)
    private static void startGapAfterTechniqueExecution(LevelAccessor world, double x, double y, double z, Entity entity,
            CallbackInfo ci) {
        Double previousSkill = PREVIOUS_SKILL.get();
        // The null check comes first because comparing the Double with a double unboxes it. For
        // example, a previous value of 7105 that is now 0 starts a gap, while 7105 that stays
        // 7105, or any previous value outside 7100–7199, does not.
        if (previousSkill != null && previousSkill >= 7100.0 && previousSkill < 7200.0
                && entity.getPersistentData().m_128459_("skill") != previousSkill) {
            DaburaPostTechniqueGap.beginAfterTechnique(entity);
        }
    }

    @Redirect(method = "execute", at = @At(value = "INVOKE", target = "Lnet/mcreator/jujutsucrafts/procedures/LogicStartPProcedure;execute(Lnet/minecraft/world/entity/Entity;)Z"), require = 1, remap = false)
    private static boolean keepTechniqueSelectionClosedDuringGap(Entity entity) {
        // isActive is tested first, so LogicStartPProcedure is not called at all during a gap.
        // Otherwise the original call's result is returned.
        return !DaburaPostTechniqueGap.isActive(entity) && LogicStartPProcedure.execute(entity);
    }

    @Inject(method = "execute", at = @At("TAIL"), remap = false)
    private static void applyBindingPityAfterAi(LevelAccessor world, double x, double y, double z, Entity entity,
            CallbackInfo ci) {
        Double previousSkill = PREVIOUS_SKILL.get();
        // Both values are removed before any check, so nothing stale carries into the next call on
        // this thread.
        PREVIOUS_SKILL.remove();
        boolean gapActive = Boolean.TRUE.equals(GAP_ACTIVE.get());
        GAP_ACTIVE.remove();
        if (previousSkill != null) {
            // The order matters: the domain-lock and cooldown checks can reset skill to 0 before
            // afterNpcAi sees it. The cast-start markers below then fire only for a selection that
            // survived every cancel.
            cancelNewDaburaTechniqueWhileDomainLocked(entity, previousSkill);
            cancelNewSelectionIfCoolingDown(entity, previousSkill);
            DaburaPostTechniqueGap.afterNpcAi(entity, previousSkill);
            // A gap started during this same call, by afterNpcAi or by the post-AIActivePProcedure
            // hook, also counts.
            gapActive = gapActive || DaburaPostTechniqueGap.isActive(entity);
            cancelNewDaburaTechniqueDuringGap(entity, previousSkill, gapActive);
            // Only a change into 7105 marks a start, so staying on 7105 across ticks marks it
            // once.
            if (previousSkill != 7105.0 && entity.getPersistentData().m_128459_("skill") == 7105.0) {
                DaburaMaliciousLightCooldown.markCastStarted(entity);
            }
            if (previousSkill != 7119.0 && entity.getPersistentData().m_128459_("skill") == 7119.0) {
                DaburaRelativisticKickCooldown.markCastStarted(entity);
            }
            DaburaBindingCombat.afterNpcAiTick(entity, previousSkill);
        }
    }

    private static void cancelNewDaburaTechniqueWhileDomainLocked(Entity entity, double previousSkill) {
        // This applies only to a fresh pick from an idle skill of 0.0, and only to living entities
        // that NpcDomainTechniqueLock reports blocked.
        if (previousSkill != 0.0 || !(entity instanceof LivingEntity living) || !NpcDomainTechniqueLock.isBlocked(living)) {
            return;
        }
        double selectedSkill = entity.getPersistentData().m_128459_("skill");
        if (selectedSkill >= 7100.0 && selectedSkill < 7200.0) {
            cancelSelectedDaburaTechnique(entity);
        }
    }

    private static void cancelNewDaburaTechniqueDuringGap(Entity entity, double previousSkill, boolean gapActive) {
        if (!gapActive || !(entity instanceof LivingEntity living)) {
            return;
        }
        double selectedSkill = entity.getPersistentData().m_128459_("skill");
        // A selection equal to the previous one is kept, so a technique already running continues.
        // Only a different pick inside 7100–7199 is cancelled.
        if (selectedSkill == previousSkill || selectedSkill < 7100.0 || selectedSkill >= 7200.0) {
            return;
        }
        cancelSelectedDaburaTechnique(entity);
    }

    private static void cancelSelectedDaburaTechnique(Entity entity) {
        // Non-living entities are skipped entirely, so their skill value stays as selected.
        if (!(entity instanceof LivingEntity living)) {
            return;
        }
        ResetCounterPProcedure.execute(entity);
        entity.getPersistentData().m_128347_("skill", 0.0);
        living.m_21195_(JujutsucraftModMobEffects.CURSED_TECHNIQUE.get());
        living.m_21195_(JujutsucraftModMobEffects.COOLDOWN_TIME.get());
    }

    private static void cancelNewSelectionIfCoolingDown(Entity entity, double previousSkill) {
        // A previous value other than 0.0 returns early, so only picks made from an idle state are
        // checked against cooldowns.
        if (previousSkill != 0.0 || !(entity instanceof LivingEntity living)) {
            return;
        }

        double selectedSkill = entity.getPersistentData().m_128459_("skill");
        // Each skill id is paired with its own helper's isBlocked. The binding id comes from
        // DaburaBindingCombat rather than from a literal here.
        boolean blocked = selectedSkill == 7105.0 && DaburaMaliciousLightCooldown.isBlocked(entity)
                || selectedSkill == DaburaBindingCombat.BINDING_SKILL_ID && DaburaBindingCombat.isBlocked(entity)
                || selectedSkill == 7115.0 && DaburaDarknessCooldown.isBlocked(entity)
                || selectedSkill == 7119.0 && DaburaRelativisticKickCooldown.isBlocked(entity);
        if (blocked) {
            // Performs the same reset steps as cancelSelectedDaburaTechnique.
            ResetCounterPProcedure.execute(entity);
            entity.getPersistentData().m_128347_("skill", 0.0);
            living.m_21195_(JujutsucraftModMobEffects.CURSED_TECHNIQUE.get());
            living.m_21195_(JujutsucraftModMobEffects.COOLDOWN_TIME.get());
        }
    }
}
