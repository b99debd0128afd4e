/*
 * Brackets each DismantleProcedure run with Modulo mode handling. Before the body, the mode
 * captured at key press by SynoriaDismantleStartKeyModeMixin is applied and an instant dismantle
 * is prepared. After the body, the captured mode is cleared only if SynoriaModifierEvent judges it
 * resolved.
 */
package com.synoria.edit.mixin;

import com.synoria.edit.SynoriaModifierEvent;

import net.mcreator.jujutsucraft.procedures.DismantleProcedure;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = DismantleProcedure.class, remap = false)
public class SynoriaDismantleLatchedModeMixin {

    @Inject(method = "execute", at = @At("HEAD"), remap = false)
    private static void applyCapturedModuloDismantleMode(LevelAccessor world, double x, double y, double z, Entity entity, CallbackInfo ci) {
        // Both calls run before any upstream code in the procedure, in this order.
        SynoriaModifierEvent.applyCapturedModuloDismantleMode(entity);
        SynoriaModifierEvent.prepareInstantModuloDismantle(entity);
    }

    @Inject(method = "execute", at = @At("TAIL"), remap = false)
    private static void clearCapturedModuloDismantleMode(LevelAccessor world, double x, double y, double z, Entity entity, CallbackInfo ci) {
        // TAIL runs only at the last return, so a run that exits earlier keeps the captured mode
        // for a later run.
        SynoriaModifierEvent.clearCapturedModuloDismantleModeIfResolved(entity);
    }
}
