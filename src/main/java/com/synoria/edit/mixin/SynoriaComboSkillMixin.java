/*
 * Intercepts ItadoriSkillProcedure on the server. At HEAD it refuses slots 3, 5 and 6 for Modulo
 * players. For every entity it runs the Sukuna combo and waffle slash procedures for slots 4, 9,
 * 15 and 17 instead of the original code. For Modulo players it hands slot 18 to
 * DismantleInversionGuard. Slot 12 is allowed only if a Divine Flame open use can be consumed. At
 * RETURN, a successful slot 11 use by a Modulo player gets its Dismantle cooldown handled.
 */
package com.synoria.edit.mixin;

import com.synoria.edit.DismantleInversionGuard;
import com.synoria.edit.SynoriaModifierEvent;

import net.mcreator.jujutsucraft.procedures.SkillSukunaCombo1Procedure;
import net.mcreator.jujutsucraft.procedures.SkillSukunaCombo2Procedure;
import net.mcreator.jujutsucraft.procedures.SkillSukunaCombo3Procedure;
import net.mcreator.jujutsucrafts.procedures.ItadoriSkillProcedure;
import net.mcreator.jujutsucrafts.procedures.SkillWaffleSlashProcedure;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundSetEntityMotionPacket;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.LevelAccessor;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(ItadoriSkillProcedure.class)
public class SynoriaComboSkillMixin {

    /**
     * Slot of the Modulo Dismantle skill, matched in afterExecute against the id taken modulo
     * 2100.
     */
    private static final int DISMANTLE_CHARGED_SKILL_ID = 11;

    @Inject(method = "execute", at = @At("HEAD"), cancellable = true, remap = false)
    private static void onExecute(LevelAccessor world, double x, double y, double z, LivingEntity entity, int globalId, CallbackInfoReturnable<Boolean> cir) {
        if (!entity.m_9236_().m_5776_()) {
            // Skill numbers repeat every 2100; compare only the slot within that block.
            int slot = Math.floorMod(globalId, 2100);
            if (isRemovedModuloSkill(slot) && entity instanceof ServerPlayer player && SynoriaModifierEvent.isModuloPlayer(player)) {
                cir.setReturnValue(false);
                cir.cancel();
                return;
            }

            // Unlike floorMod above, % keeps the sign, so a negative id such as -2096 yields -2096
            // here and matches no case, while the slot check sees 4.
            switch (globalId % 2100) {
                case 4 -> {
                    // These replacements apply to every entity, not only Modulo players, and each
                    // returns true without running the original procedure.
                    SkillSukunaCombo1Procedure.execute(world, x, y, z, entity);
                    cir.setReturnValue(true);
                    cir.cancel();
                }
                case 9 -> {
                    SkillSukunaCombo2Procedure.execute(world, x, y, z, entity);
                    cir.setReturnValue(true);
                    cir.cancel();
                }
                case 15 -> {
                    SkillSukunaCombo3Procedure.execute(world, x, y, z, entity);
                    if (entity instanceof ServerPlayer sp) {
                        // After combo 3, the player is sent a motion packet built from its own
                        // current velocity, so the client receives the server-side motion.
                        sp.f_8906_.m_9829_(new ClientboundSetEntityMotionPacket(sp));
                    }
                    cir.setReturnValue(true);
                    cir.cancel();
                }
                case 17 -> {
                    SkillWaffleSlashProcedure.execute(world, x, y, z, entity);
                    cir.setReturnValue(true);
                    cir.cancel();
                }
                // Modulo Dismantle Inversion.
                case 18 -> {
                    // A non-Modulo entity on slot 18 is not cancelled and falls through to the
                    // original procedure.
                    if (entity instanceof ServerPlayer sp && SynoriaModifierEvent.isModuloPlayer(sp)) {
                        cir.setReturnValue(DismantleInversionGuard.activate(sp));
                        cir.cancel();
                    }
                }
                // Divine Flame: blocked unless an open use can be consumed.
                case 12 -> {
                    // When a use is consumed, nothing is set and the original procedure runs;
                    // otherwise players get a message and a notice, and any entity gets false.
                    if (!SynoriaModifierEvent.tryConsumeDivineFlameOpenUse(entity)) {
                        if (entity instanceof Player player) {
                            player.m_5661_(Component.m_237115_("jujutsu.message.dont_use"), true);
                            SynoriaModifierEvent.notifyDivineFlameOpenDomainRequired(player);
                        }
                        cir.setReturnValue(false);
                        cir.cancel();
                    }
                }
                default -> {}
            }
        }
    }

    /**
     * These are the same slots SynoriaComboMenuMixin refuses to select for Modulo players.
     */
    private static boolean isRemovedModuloSkill(int slot) {
        return slot == 3 || slot == 5 || slot == 6;
    }

    @Inject(method = "execute", at = @At("RETURN"), remap = false)
    private static void afterExecute(LevelAccessor world, double x, double y, double z, LivingEntity entity, int globalId, CallbackInfoReturnable<Boolean> cir) {
        // Slot 11 is never handled by the HEAD hook, so this checks the original procedure's
        // result; Boolean.TRUE.equals also treats a null result as failure.
        if (!entity.m_9236_().m_5776_()
                && globalId % 2100 == DISMANTLE_CHARGED_SKILL_ID
                && entity instanceof ServerPlayer sp
                && SynoriaModifierEvent.isModuloPlayer(sp)
                && Boolean.TRUE.equals(cir.getReturnValue())) {
            // Rapid use gets its cooldown applied directly; charged use is watched.
            if (SynoriaModifierEvent.isModuloDismantleRapidUse(sp)) {
                SynoriaModifierEvent.ensureModuloRapidDismantleCooldown(sp);
            } else {
                SynoriaModifierEvent.watchModuloChargedDismantleCooldown(sp, true);
            }
        }
    }
}
