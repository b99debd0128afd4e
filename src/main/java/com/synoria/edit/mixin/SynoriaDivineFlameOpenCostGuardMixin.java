/*
 * Stops StartCursedTechniqueProcedure at its start for a server Modulo player whose selected
 * technique maps to Divine Flame Open while SynoriaModifierEvent says it may not be used yet. In
 * that case the player gets the dont_use message and a domain-required notice, and PRESS_Z is set
 * to false before the procedure is cancelled, so no technique start follows. Every other entity,
 * selection or permitted state runs the procedure normally.
 */
package com.synoria.edit.mixin;

import com.synoria.edit.SynoriaModifierEvent;

import net.mcreator.jujutsucraft.network.JujutsucraftModVariables;
import net.mcreator.jujutsucraft.procedures.StartCursedTechniqueProcedure;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = StartCursedTechniqueProcedure.class, remap = false)
public class SynoriaDivineFlameOpenCostGuardMixin {
   // Select id of Divine Flame Open, compared against the selected technique modulo 2100.
   private static final int DIVINE_FLAME_OPEN_SELECT_ID = 12;

   @Inject(method = "execute", at = @At("HEAD"), cancellable = true, remap = false)
   private static void preventInvalidModuloOpenCost(LevelAccessor world, double x, double y, double z, Entity entity, CallbackInfo ci) {
      // Evaluation short-circuits, so canUseDivineFlameOpen is consulted only after the player,
      // Modulo and selection checks all hold.
      if (entity instanceof ServerPlayer player
         && SynoriaModifierEvent.isModuloPlayer(player)
         && isDivineFlameOpenSelected(player)
         && !SynoriaModifierEvent.canUseDivineFlameOpen(player)) {
         player.m_5661_(Component.m_237115_("jujutsu.message.dont_use"), true);
         SynoriaModifierEvent.notifyDivineFlameOpenDomainRequired(player);
         player.getPersistentData().m_128379_("PRESS_Z", false);
         ci.cancel();
      }
   }

   private static boolean isDivineFlameOpenSelected(ServerPlayer player) {
      // Rounds the stored selection and wraps it with floorMod, so 12, 2112 and -2088 all match
      // while 2113 does not. A missing capability counts as not selected.
      return player.getCapability(JujutsucraftModVariables.PLAYER_VARIABLES_CAPABILITY, null)
         .map(vars -> Math.floorMod((int) Math.round(vars.PlayerSelectCurseTechnique), 2100) == DIVINE_FLAME_OPEN_SELECT_ID)
         .orElse(false);
   }
}
