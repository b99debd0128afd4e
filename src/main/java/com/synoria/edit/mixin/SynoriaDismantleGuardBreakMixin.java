package com.synoria.edit.mixin;

import net.mcreator.jujutsucraft.procedures.LogicGuardSuccessProcedure;
import net.minecraft.world.entity.Entity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * The tag is written onto spawned projectiles by SynoriaDismantleProjectileGuardBypassMixin, so
 * both names must stay identical.
 */
@Mixin(value = LogicGuardSuccessProcedure.class, priority = 999999)
public class SynoriaDismantleGuardBreakMixin {

    private static final String GUARD_BYPASS_TAG = "jjsk_modulo_dismantle_guard_bypass";

    @Inject(
            method = "execute",
            at = @At("HEAD"),
            cancellable = true,
            remap = false)
    private static void onExecute(Entity entity, Entity sourceentity, CallbackInfoReturnable<Boolean> cir) {
        // With no source, the original guard check decides.
        if (sourceentity == null) {
            return;
        }

        // Sources tagged by Modulo Dismantle never count as a successful guard.
        if (sourceentity.getPersistentData().m_128471_(GUARD_BYPASS_TAG)) {
            cir.setReturnValue(false);
            cir.cancel();
        }
    }
}
