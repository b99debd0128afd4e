/*
 * After each Black Flash procedure run, passes the affected entity to SynoriaModifierEvent, which
 * extends that entity's Modulo deep-concentration state.
 */
package com.synoria.edit.mixin;

import com.synoria.edit.SynoriaModifierEvent;

import net.mcreator.jujutsucrafts.procedures.BlackFlashProcedure;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = BlackFlashProcedure.class, priority = 999999)
public class SynoriaBlackFlashDeepConcentrationMixin {

    /**
     * TAIL targets the method's last return, so a run that leaves the procedure through an earlier
     * return does not extend deep concentration.
     */
    @Inject(
            method = "execute",
            at = @At("TAIL"),
            remap = false)
    private static void extendDeepConcentrationOnBlackFlash(LevelAccessor world, double x, double y, double z, Entity entity, CallbackInfo ci) {
        SynoriaModifierEvent.extendModuloDeepConcentrationFromBlackFlash(entity);
    }
}
