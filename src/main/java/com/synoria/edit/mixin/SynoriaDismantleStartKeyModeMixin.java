/*
 * When the start-technique key procedure runs for a server player, first records that player's
 * Modulo Dismantle use mode. A later DismantleProcedure run applies the recorded mode through
 * SynoriaDismantleLatchedModeMixin. Priority 2000 is above the Mixin default of 1000.
 */
package com.synoria.edit.mixin;

import com.synoria.edit.SynoriaModifierEvent;

import net.mcreator.jujutsucraft.procedures.KeyStartTechniqueOnKeyPressedProcedure;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = KeyStartTechniqueOnKeyPressedProcedure.class, priority = 2000, remap = false)
public class SynoriaDismantleStartKeyModeMixin {

    @Inject(method = "execute", at = @At("HEAD"), remap = false)
    private static void captureModuloDismantleMode(LevelAccessor world, double x, double y, double z, Entity entity, CallbackInfo ci) {
        // Players that are not ServerPlayer instances, such as client-side players, have no mode
        // captured.
        if (entity instanceof ServerPlayer player) {
            SynoriaModifierEvent.captureModuloDismantleUseMode(player);
        }
    }
}
