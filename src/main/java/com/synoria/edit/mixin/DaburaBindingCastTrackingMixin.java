/*
 * Guards the head of SkillMalice3Procedure.execute. If DaburaBindingCombat reports a cooldown, or
 * the binding is active while cnt3 is zero or below, it calls cancelBlockedCast and cancels that
 * call.
 */
package com.synoria.edit.mixin;

import com.synoria.edit.DaburaBindingCombat;

import net.mcreator.jujutsucrafts.procedures.SkillMalice3Procedure;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = SkillMalice3Procedure.class, remap = false)
public class DaburaBindingCastTrackingMixin {
    @Inject(method = "execute", at = @At("HEAD"), cancellable = true, remap = false)
    private static void rejectBlockedBindingCast(LevelAccessor world, double x, double y, double z, Entity entity,
            CallbackInfo ci) {
        // && binds tighter than ||, so the cnt3 test only narrows the isActive branch, and a
        // cooldown alone is enough to cancel.
        if (DaburaBindingCombat.isCoolingDown(entity)
                || DaburaBindingCombat.isActive(entity) && entity.getPersistentData().m_128459_("cnt3") <= 0.0) {
            DaburaBindingCombat.cancelBlockedCast(entity);
            ci.cancel();
        }
    }
}
