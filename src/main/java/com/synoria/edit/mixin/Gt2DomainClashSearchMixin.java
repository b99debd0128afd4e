/*
 * Cancels the targeted procedure at its head unless two checks pass in order. First, the entity
 * must be a LivingEntity with DOMAIN_EXPANSION. Second, it must carry the clash effect, which is
 * resolved from the Forge MOB_EFFECTS registry and kept in a static field.
 */
package com.synoria.edit.mixin;

import net.mcreator.jujutsucraft.init.JujutsucraftModMobEffects;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.LevelAccessor;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.registries.ForgeRegistries;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Skips the GT domain clash procedure unless the entity is living and has
 * both the domain expansion and the domain clash effect.
 */
@Pseudo
@Mixin(targets = "net.mcreator.jujutsukaisengt.procedures.DomainClashElement2", remap = false)
public class Gt2DomainClashSearchMixin {
   @Unique
   private static final ResourceLocation jjsk$domainClashId =
      new ResourceLocation("jujutsu_kaisen_gt_2", "domain_clash");

   // Looked up lazily from the registry and cached once found.
   @Unique
   private static MobEffect jjsk$domainClashEffect;

   @Inject(
      method = {"execute(Lnet/minecraftforge/eventbus/api/Event;Lnet/minecraft/world/level/LevelAccessor;Lnet/minecraft/world/entity/Entity;)V"},
      at = {@At("HEAD")},
      cancellable = true,
      remap = false,
      require = 1
   )
   private static void jjsk$skipInactiveDomainSearch(
      Event event,
      LevelAccessor world,
      Entity entity,
      CallbackInfo ci
   ) {
      if (!(entity instanceof LivingEntity living)
         || !living.m_21023_(JujutsucraftModMobEffects.DOMAIN_EXPANSION.get())) {
         ci.cancel();
         return;
      }

      // A null lookup result is not cached, so the registry is queried again on each call until
      // the effect resolves.
      MobEffect clash = jjsk$domainClashEffect;
      if (clash == null) {
         clash = ForgeRegistries.MOB_EFFECTS.getValue(jjsk$domainClashId);
         jjsk$domainClashEffect = clash;
      }
      // An unregistered clash effect cancels the procedure, the same as an entity without that
      // effect.
      if (clash == null || !living.m_21023_(clash)) {
         ci.cancel();
      }
   }
}
