/*
 * Runs after the attack-selection procedure finishes, on the server only. If the entity is one of
 * the three Sukuna entity classes and its current target has the Infinity effect, it runs the
 * domain amplification key-press procedure for it. It does nothing if the Sukuna already has the
 * domain amplification effect.
 */
package com.synoria.edit.mixin;

import net.mcreator.jujutsucraft.entity.SukunaEntity;
import net.mcreator.jujutsucraft.entity.SukunaFushiguroEntity;
import net.mcreator.jujutsucraft.entity.SukunaPerfectEntity;
import net.mcreator.jujutsucraft.init.JujutsucraftModMobEffects;
import net.mcreator.jujutsucraft.procedures.CalculateAttackProcedure;
import net.mcreator.jujutsucraft.procedures.KeyDomainAmplificationOnKeyPressedProcedure;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.LevelAccessor;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = CalculateAttackProcedure.class, priority = 999999)
public abstract class SukunaInfinityDomainAmplificationCompatMixin {

    @Inject(method = "execute", at = @At("TAIL"), remap = false)
    private static void restoreDomainAmplificationAfterAttackSelection(LevelAccessor world, Entity entity, CallbackInfo ci) {
        // Client-side calls and non-Sukuna entities stop here, so only the server acts.
        if (!(entity instanceof LivingEntity living) || living.m_9236_().m_5776_() || !isSukunaNpc(entity)) {
            return;
        }
        // The cast to Mob is needed to read the current target.
        if (!(entity instanceof Mob mob)) {
            return;
        }
        // Returning when the effect is already present means the key-press procedure runs only
        // while amplification is absent.
        if (living.m_21023_(JujutsucraftModMobEffects.DOMAIN_AMPLIFICATION.get())) {
            return;
        }

        LivingEntity target = mob.m_5448_();
        if (target == null || !target.m_21023_(JujutsucraftModMobEffects.INFINITY_EFFECT.get())) {
            return;
        }

        KeyDomainAmplificationOnKeyPressedProcedure.execute(entity);
    }

    private static boolean isSukunaNpc(Entity entity) {
        return entity instanceof SukunaEntity
                || entity instanceof SukunaFushiguroEntity
                || entity instanceof SukunaPerfectEntity;
    }
}
