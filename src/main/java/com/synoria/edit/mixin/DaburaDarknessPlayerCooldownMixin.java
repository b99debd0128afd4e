/*
 * Cancels StartCursedTechniqueProcedure.execute for server players who have Dabura's darkness
 * selected while DaburaDarknessCooldown reports them blocked. In that case it sends the
 * jujutsu.message.dont_use translation and sets PRESS_Z to false. Non-player entities and other
 * selections run the procedure unchanged.
 */
package com.synoria.edit.mixin;

import com.synoria.edit.DaburaDarknessCooldown;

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
public class DaburaDarknessPlayerCooldownMixin {
   /**
    * Stored values are compared after Math.round, so 70.6 or 71.4 still match 71. The selection id
    * is treated the same way.
    */
   private static final int DABURA_TECHNIQUE_ID = 71;
   private static final int DARKNESS_SELECTION_ID = 15;

   @Inject(method = "execute", at = @At("HEAD"), cancellable = true, remap = false)
   private static void blockDarknessDuringDedicatedCooldown(LevelAccessor world, double x, double y, double z, Entity entity, CallbackInfo ci) {
      if (!(entity instanceof ServerPlayer player) || !isDaburaDarknessSelected(player) || !DaburaDarknessCooldown.isBlocked(player)) {
         return;
      }
      player.m_5661_(Component.m_237115_("jujutsu.message.dont_use"), true);
      player.getPersistentData().m_128379_("PRESS_Z", false);
      ci.cancel();
   }

   private static boolean isDaburaDarknessSelected(ServerPlayer player) {
      // A missing capability maps to false, so such a player is never blocked here.
      return player.getCapability(JujutsucraftModVariables.PLAYER_VARIABLES_CAPABILITY, null)
              .map(vars -> {
                 // SecondTechnique chooses which of the two technique slots counts as active, and
                 // both that slot and the selection must match.
                 double activeTechnique = vars.SecondTechnique ? vars.PlayerCurseTechnique2 : vars.PlayerCurseTechnique;
                 return Math.round(activeTechnique) == DABURA_TECHNIQUE_ID
                         && Math.round(vars.PlayerSelectCurseTechnique) == DARKNESS_SELECTION_ID;
              })
              .orElse(false);
   }
}
