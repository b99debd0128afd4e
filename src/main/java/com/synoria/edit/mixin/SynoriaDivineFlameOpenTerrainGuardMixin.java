/*
 * Cancels BlockDestroyAllDirectionProcedure before it breaks any blocks when a Modulo player or
 * NPC, on the server, is running skill 107 while its own DOMAIN_EXPANSION effect is active. Every
 * other caller, including client-side calls and non-living entities, destroys terrain as before.
 */
package com.synoria.edit.mixin;

import com.synoria.edit.SynoriaModifierEvent;

import net.mcreator.jujutsucraft.init.JujutsucraftModMobEffects;
import net.mcreator.jujutsucraft.procedures.BlockDestroyAllDirectionProcedure;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.LevelAccessor;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(
   value = {BlockDestroyAllDirectionProcedure.class},
   priority = 999999
)
public class SynoriaDivineFlameOpenTerrainGuardMixin {
   private static final double DIVINE_FLAME_OPEN_SKILL_ID = 107.0;

   @Inject(method = "execute", at = @At("HEAD"), cancellable = true, remap = false)
   private static void guardOwnDomainTerrain(LevelAccessor world, double x, double y, double z, Entity entity, CallbackInfo ci) {
      // Client-side calls never reach the cancellation, so the guard acts only on the server.
      if (entity instanceof LivingEntity living && !living.m_9236_().m_5776_() && SynoriaModifierEvent.isModuloPlayerOrNpc(living)) {
         boolean ownDomainActive = living.m_21023_(JujutsucraftModMobEffects.DOMAIN_EXPANSION.get());
         double currentSkill = living.getPersistentData().m_128459_("skill");
         // Both conditions must hold: skill 107 without an active domain, or an active domain with
         // another skill, still destroys blocks.
         if (ownDomainActive && currentSkill == DIVINE_FLAME_OPEN_SKILL_ID) {
            ci.cancel();
         }
      }
   }
}
