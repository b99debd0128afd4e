/*
 * Removes a darkness entity whose owner is gone before the darkness tick procedure does anything
 * else. The owner is resolved from the OWNER_UUID string in the darkness's persistent data. If the
 * result is not a LivingEntity, fails m_6084_ or reports m_213877_, the darkness gets m_146870_
 * and the rest of the tick procedure is cancelled.
 */
package com.synoria.edit.mixin;

import net.mcreator.jujutsucraft.procedures.GetEntityFromUUIDProcedure;
import net.mcreator.jujutsucrafts.entity.EntityDarknessEntity;
import net.mcreator.jujutsucrafts.procedures.EntityDarknessOnEntityTickUpdateProcedure;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.LevelAccessor;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = EntityDarknessOnEntityTickUpdateProcedure.class, remap = false)
public class DarknessOwnerCleanupMixin {
   @Inject(
      method = {"execute"},
      at = {@At("HEAD")},
      cancellable = true,
      remap = false
   )
   private static void removeDarknessWithoutLivingOwner(LevelAccessor world, double x, double y, double z, Entity entity, CallbackInfo ci) {
      if (entity instanceof EntityDarknessEntity darkness && !darkness.m_9236_().m_5776_()) {
         String ownerUuid = darkness.getPersistentData().m_128461_("OWNER_UUID");
         Entity owner = GetEntityFromUUIDProcedure.execute(world, ownerUuid);
         // A null lookup result also fails the instanceof test, so an owner that cannot be
         // resolved removes the darkness.
         if (!(owner instanceof LivingEntity living) || !living.m_6084_() || living.m_213877_()) {
            darkness.m_146870_();
            ci.cancel();
         }
      }
   }
}
