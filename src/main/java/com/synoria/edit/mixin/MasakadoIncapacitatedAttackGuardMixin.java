/*
 * Cancels both Masakado phase procedures at entry when the entity's skill is at or below -999,
 * first setting cnt_attacking and cnt1 to 0 and cnt_x to 5.
 */
package com.synoria.edit.mixin;

import net.mcreator.jujutsucrafts.entity.MasakadoCursedSpiritEntity;
import net.mcreator.jujutsucrafts.procedures.MasakadoPhase1TickProcedure;
import net.mcreator.jujutsucrafts.procedures.MasakadoPhase2Procedure;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Stops Masakado's phase procedures when the entity is incapacitated.
 */
@Mixin(value = {
        MasakadoPhase1TickProcedure.class,
        MasakadoPhase2Procedure.class
}, priority = 999999)
public class MasakadoIncapacitatedAttackGuardMixin {
    @Inject(method = "execute", at = @At("HEAD"), cancellable = true, remap = false)
    private static void stopAttackWhileIncapacitated(LevelAccessor world, double x, double y, double z, Entity entity, CallbackInfo callback) {
        // The -999 boundary matches the one in MasakadoDashHitboxMixin: a skill of exactly -999.0
        // counts as stopped, while -998.5 lets the procedure run.
        if (!(entity instanceof MasakadoCursedSpiritEntity) || entity.getPersistentData().m_128459_("skill") > -999.0D) {
            return;
        }

        CompoundTag nbt = entity.getPersistentData();
        nbt.m_128347_("cnt_attacking", 0.0D);
        nbt.m_128347_("cnt1", 0.0D);
        nbt.m_128347_("cnt_x", 5.0D);
        // The resets are written before cancel(), which cancellable = true permits, so they hold
        // even though the procedure body is skipped.
        callback.cancel();
    }
}
