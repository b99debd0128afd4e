/*
 * Wraps the Sukuna and Gojo school days AI procedures. At entry it records the skill value in a
 * thread-local. At exit, if the AI moved skill from 0 to something else while
 * NpcDomainTechniqueLock.isBlocked holds, it puts skill back to 0 and calls m_21195_ for
 * CURSED_TECHNIQUE and COOLDOWN_TIME. A skill that is already non-zero at entry is never reset.
 */
package com.synoria.edit.mixin;

import com.synoria.edit.NpcDomainTechniqueLock;

import net.mcreator.jujutsucraft.init.JujutsucraftModMobEffects;
import net.mcreator.jujutsucraft.procedures.AIGojoSchoolDaysProcedure;
import net.mcreator.jujutsucraft.procedures.AISukunaProcedure;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.LevelAccessor;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = {
        AISukunaProcedure.class,
        AIGojoSchoolDaysProcedure.class
}, priority = 1000001, remap = false)
public class NpcDomainTechniqueLockAiMixin {
    // Holds one pending value per thread between the HEAD and TAIL of a single execute call.
    private static final ThreadLocal<Double> JJSK_PRE_SKILL = new ThreadLocal<>();

    @Inject(method = "execute", at = @At("HEAD"), remap = false)
    private static void rememberSkill(LevelAccessor world, double x, double y, double z, Entity entity, CallbackInfo ci) {
        if (entity != null) {
            JJSK_PRE_SKILL.set(entity.getPersistentData().m_128459_("skill"));
        }
    }

    @Inject(method = "execute", at = @At("TAIL"), remap = false)
    private static void cancelNewTechniqueWhileLocked(LevelAccessor world, double x, double y, double z, Entity entity, CallbackInfo ci) {
        Double pre = JJSK_PRE_SKILL.get();
        // Cleared before any early return, so a value never carries into the next call; null means
        // the entity was null at HEAD.
        JJSK_PRE_SKILL.remove();
        if (pre == null || !(entity instanceof LivingEntity living) || living.m_9236_().m_5776_()) {
            return;
        }
        double post = entity.getPersistentData().m_128459_("skill");
        // Asked on every AI tick, so the lock also sees the unstable effect come and go while the
        // AI picks nothing.
        boolean blocked = NpcDomainTechniqueLock.isBlocked(living);
        // Example: pre 0 and post 5 while blocked resets skill to 0; pre 3 is never reset,
        // whatever post is.
        if (pre.doubleValue() == 0.0D && post != 0.0D && blocked) {
            entity.getPersistentData().m_128347_("skill", 0.0D);
            living.m_21195_(JujutsucraftModMobEffects.CURSED_TECHNIQUE.get());
            living.m_21195_(JujutsucraftModMobEffects.COOLDOWN_TIME.get());
        }
    }
}
