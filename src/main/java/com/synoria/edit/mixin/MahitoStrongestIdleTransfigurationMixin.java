/*
 * Around ChangeDamage1Procedure.execute, decides at entry whether the source may bypass Sukuna's
 * protection and keeps that answer in a thread-local flag until the method returns. The source
 * qualifies if it is a server player with skill 1505, technique 15 in either slot, and progress on
 * jjhb:sorcerergradestrongest that passes m_8193_. While the flag is set, two checks inside
 * execute are overridden: the ReturnInsideItemProcedure call yields an empty stack, and the effect
 * check answers false for SUKUNA_EFFECT only. For other sources and other effects, both checks
 * behave as before.
 */
package com.synoria.edit.mixin;

import net.mcreator.jujutsucraft.init.JujutsucraftModMobEffects;
import net.mcreator.jujutsucraft.network.JujutsucraftModVariables;
import net.mcreator.jujutsucraft.procedures.ChangeDamage1Procedure;
import net.mcreator.jujutsucraft.procedures.ReturnInsideItemProcedure;
import net.minecraft.advancements.Advancement;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.LevelAccessor;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Group;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Lets completed JJHB player Mahito use Idle Transfiguration through Sukuna's aura.
 */
@Mixin(value = ChangeDamage1Procedure.class,
        priority = 999999, remap = false)
public class MahitoStrongestIdleTransfigurationMixin {
    private static final double IDLE_TRANSFIGURATION_SKILL = 1505.0D;
    private static final double MAHITO_TECHNIQUE = 15.0D;
    private static final ResourceLocation STRONGEST_SORCERER = new ResourceLocation("jjhb", "sorcerergradestrongest");
    /**
     * Per thread, so a flag set for one execute call can't reach a call on another thread; it
     * starts false, so a read with no prior set bypasses nothing.
     */
    private static final ThreadLocal<Boolean> BYPASS_SUKUNA_PROTECTION = ThreadLocal.withInitial(() -> false);

    @Inject(method = "execute", at = @At("HEAD"), remap = false)
    private static void captureStrongestMahitoIdleTransfiguration(LevelAccessor world, Entity source,
                                                                  Entity target,
                                                                  CallbackInfoReturnable<Double> cir) {
        // Recomputed on every call, so any value left from an earlier call is overwritten here
        // before the redirects read it.
        BYPASS_SUKUNA_PROTECTION.set(isEligibleMahitoPlayer(source));
    }

    @Inject(method = "execute", at = @At("RETURN"), remap = false)
    private static void clearStrongestMahitoIdleTransfiguration(LevelAccessor world, Entity source,
                                                                Entity target,
                                                                CallbackInfoReturnable<Double> cir) {
        // remove() drops this thread's entry, and a later get() falls back to the false initial
        // value.
        BYPASS_SUKUNA_PROTECTION.remove();
    }

    /**
     * require = 1 makes loading fail unless this call exists in execute. While bypassing,
     * ItemStack.f_41583_ is returned and ReturnInsideItemProcedure is never called.
     */
    @Redirect(
            method = "execute",
            at = @At(value = "INVOKE",
                    target = "Lnet/mcreator/jujutsucraft/procedures/ReturnInsideItemProcedure;execute(Lnet/minecraft/world/entity/Entity;)Lnet/minecraft/world/item/ItemStack;"),
            require = 1,
            remap = false
    )
    private static ItemStack ignoreSukunaFingerForEligibleMahito(Entity target) {
        return BYPASS_SUKUNA_PROTECTION.get() ? ItemStack.f_41583_ : ReturnInsideItemProcedure.execute(target);
    }

    /**
     * This redirect and the next one target hasEffect and m_21023_ calls with the same signature.
     * Each has require = 0, and the shared group's min = 1 fails loading unless at least one of
     * them applies.
     */
    @Redirect(
            method = "execute",
            at = @At(value = "INVOKE",
                    target = "Lnet/minecraft/world/entity/LivingEntity;hasEffect(Lnet/minecraft/world/effect/MobEffect;)Z"),
            require = 0,
            remap = false
    )
    @Group(name = "mahitoStrongestSukunaEffectCheck", min = 1)
    private static boolean ignoreMappedSukunaEffectForEligibleMahito(LivingEntity target, MobEffect effect) {
        return checkSukunaEffect(target, effect);
    }

    @Redirect(
            method = "execute",
            at = @At(value = "INVOKE",
                    target = "Lnet/minecraft/world/entity/LivingEntity;m_21023_(Lnet/minecraft/world/effect/MobEffect;)Z"),
            require = 0,
            remap = false
    )
    @Group(name = "mahitoStrongestSukunaEffectCheck", min = 1)
    private static boolean ignoreProductionSukunaEffectForEligibleMahito(LivingEntity target, MobEffect effect) {
        return checkSukunaEffect(target, effect);
    }

    /**
     * Short-circuits: with the flag set and the effect equal to SUKUNA_EFFECT, it returns false
     * without asking the target. Otherwise it returns target.m_21023_(effect). For example, a set
     * flag with any other effect still gives the real answer.
     */
    private static boolean checkSukunaEffect(LivingEntity target, MobEffect effect) {
        return (!BYPASS_SUKUNA_PROTECTION.get() || effect != JujutsucraftModMobEffects.SUKUNA_EFFECT.get()) && target.m_21023_(effect);
    }

    /**
     * Cheap checks come first (type, skill 1505, non-null m_20194_), then the capability, then the
     * advancement lookup; a missing capability counts as no technique through orElse(false).
     */
    private static boolean isEligibleMahitoPlayer(Entity source) {
        if (!(source instanceof ServerPlayer player)
                || source.getPersistentData().m_128459_("skill") != IDLE_TRANSFIGURATION_SKILL
                || player.m_20194_() == null) {
            return false;
        }

        boolean hasTechnique = player.getCapability(JujutsucraftModVariables.PLAYER_VARIABLES_CAPABILITY, null)
                .map(vars -> vars.PlayerCurseTechnique == MAHITO_TECHNIQUE
                        || vars.PlayerCurseTechnique2 == MAHITO_TECHNIQUE)
                .orElse(false);
        if (!hasTechnique) {
            return false;
        }

        // A null lookup result makes the player ineligible, so the progress call is never reached
        // with null.
        Advancement advancement = player.m_20194_().m_129889_().m_136041_(STRONGEST_SORCERER);
        return advancement != null && player.m_8960_().m_135996_(advancement).m_8193_();
    }
}
