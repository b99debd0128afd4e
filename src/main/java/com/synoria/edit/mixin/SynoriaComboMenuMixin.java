/*
 * Takes over the combo menu slot setup in ItadoriProcedure for Modulo players on the server.
 * Listed slot indices get a label and cost through TechniqueProcedure.setInfo, whose result is
 * returned in place of the original method's. Slots 3, 5 and 6 return false. Slots 11 and 18 also
 * update the Modulo Dismantle cost afterwards. Non-Modulo players, client-side calls and unlisted
 * indices run the original procedure unchanged. The slot numbers match those that
 * SynoriaComboSkillMixin handles when a skill is used.
 */
package com.synoria.edit.mixin;

import com.synoria.edit.SynoriaModifierEvent;

import net.mcreator.jujutsucrafts.procedures.ItadoriProcedure;
import net.mcreator.jujutsucrafts.procedures.TechniqueProcedure;
import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.LevelAccessor;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(ItadoriProcedure.class)
public class SynoriaComboMenuMixin {

    @Inject(method = "execute", at = @At("HEAD"), cancellable = true, remap = false)
    private static void onExecute(LevelAccessor world, Player entity, int index, CallbackInfoReturnable<Boolean> cir) {
        // Only server-side calls for a ServerPlayer are touched; a client-side call returns here
        // and runs the original procedure.
        if (!entity.m_9236_().m_5776_() && entity instanceof ServerPlayer sp) {
            if (!SynoriaModifierEvent.isModuloPlayer(sp)) {
                return;
            }
            // Slots 3, 5 and 6 are not selectable for Modulo players.
            if (index == 3 || index == 5 || index == 6) {
                cir.setReturnValue(false);
                cir.cancel();
                return;
            }
            if (index == 4) {
                // Slots 4, 9 and 15 share a cost of 100 and the flags (false, true), differing
                // only in the translation key; slots 8, 11, 17 and 18 all pass false as the last
                // flag.
                boolean r = TechniqueProcedure.setInfo(entity, index,
                        Component.m_237115_("jujutsu.technique.dismantle1").getString(),
                        100, false, true);
                cir.setReturnValue(r);
                cir.cancel();
                return;
            }
            if (index == 9) {
                boolean r = TechniqueProcedure.setInfo(entity, index,
                        Component.m_237115_("jujutsu.technique.dismantle2").getString(),
                        100, false, true);
                cir.setReturnValue(r);
                cir.cancel();
                return;
            }
            if (index == 15) {
                boolean r = TechniqueProcedure.setInfo(entity, index,
                        Component.m_237115_("jujutsu.technique.dismantle3").getString(),
                        100, false, true);
                cir.setReturnValue(r);
                cir.cancel();
                return;
            }
            // Slot 8: Modulo Cleave.
            if (index == 8) {
                boolean r = TechniqueProcedure.setInfo(entity, index,
                        Component.m_237115_("skill.jjsk_synoria_edit.modulo_cleave").getString(),
                        200, false, false);
                cir.setReturnValue(r);
                cir.cancel();
                return;
            }
            // Slot 11: Modulo Dismantle.
            if (index == 11) {
                // Unlike the fixed costs of the other slots, this cost is read per player from
                // SynoriaModifierEvent, and the label is bolded by prefixing the formatting code.
                boolean r = TechniqueProcedure.setInfo(entity, index,
                        ChatFormatting.BOLD + Component.m_237115_("jujutsu.technique.dismantle").getString(),
                        SynoriaModifierEvent.getModuloDismantleCost(sp), false, false);
                // The update runs after setInfo, so this selection is registered with the cost
                // from before the update; swapping the two calls would change the cost setInfo
                // receives.
                SynoriaModifierEvent.updateModuloDismantleCostForUse(sp);
                cir.setReturnValue(r);
                cir.cancel();
                return;
            }
            if (index == 17) {
                boolean r = TechniqueProcedure.setInfo(entity, index,
                        Component.m_237115_("jujutsu.technique.dismantle4").getString(),
                        300, false, false);
                cir.setReturnValue(r);
                cir.cancel();
                return;
            }
            // Slot 18: Modulo Dismantle Inversion.
            if (index == 18) {
                // The label is a literal string instead of a translation key, and the fixed cost
                // of 500 is the same figure the cost overlay shows for an inversion selection.
                boolean r = TechniqueProcedure.setInfo(entity, index,
                        ChatFormatting.BOLD + "Dismantle: Inversion",
                        500, false, false);
                SynoriaModifierEvent.updateModuloDismantleCostForUse(sp);
                cir.setReturnValue(r);
                // As the last branch it needs no return; any index not listed above reaches the
                // end of the hook and the original procedure runs.
                cir.cancel();
            }
        }
    }
}
