/*
 * Guards jjsh's DomainMasteryJjshAdvancementSync.grantAllCriteriaFromRoot before it grants any
 * criteria. The player and the advancement's m_138327_ value go to
 * JjshMissionAdvancementCompat.isBlocked, and a true result cancels the whole grant. require = 1
 * forces the injection to succeed when the class is present.
 */
package com.synoria.edit.mixin;

import com.synoria.edit.JjshMissionAdvancementCompat;

import net.minecraft.advancements.Advancement;
import net.minecraft.server.level.ServerPlayer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Pseudo
@Mixin(targets = "sho.jjsh.procedures.DomainMasteryJjshAdvancementSync", remap = false)
public class JjshMissionAdvancementCompatMixin {
    @Inject(method = "grantAllCriteriaFromRoot", at = @At("HEAD"), cancellable = true, remap = false, require = 1)
    private static void respectMissionLock(ServerPlayer player, Advancement advancement, CallbackInfo ci) {
        if (JjshMissionAdvancementCompat.isBlocked(player, advancement.m_138327_())) {
            ci.cancel();
        }
    }
}
