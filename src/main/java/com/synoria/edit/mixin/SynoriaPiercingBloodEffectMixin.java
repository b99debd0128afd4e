/*
 * After Effect11Procedure.execute finishes, applies the Modulo piercing blood debuff through
 * SynoriaModifierEvent.applyModuloPiercingBloodDebuff. This happens only on the server, only when
 * the source entity is an EntityPiercingBloodEntity and only when the affected entity is living;
 * any other combination leaves the procedure's result unchanged.
 */
package com.synoria.edit.mixin;

import com.synoria.edit.SynoriaModifierEvent;

import net.mcreator.jujutsucraft.procedures.Effect11Procedure;
import net.mcreator.jujutsucrafts.entity.EntityPiercingBloodEntity;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.LevelAccessor;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = Effect11Procedure.class, priority = 999999)
public class SynoriaPiercingBloodEffectMixin {
   @Inject(method = "execute", at = @At("TAIL"), remap = false)
   private static void applyModuloPiercingBlood(LevelAccessor world, Entity entity, Entity entityiterator, CallbackInfo ci) {
      if (!world.m_5776_() && entity instanceof EntityPiercingBloodEntity piercingBlood && entityiterator instanceof LivingEntity target) {
         SynoriaModifierEvent.applyModuloPiercingBloodDebuff(piercingBlood, target);
      }
   }
}
