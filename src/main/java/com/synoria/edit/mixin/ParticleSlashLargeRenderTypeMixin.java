/*
 * Changes how long the large slash particle lasts and how it is drawn on the client. After the
 * constructor, its lifetime field is set to LARGE_SLASH_LIFETIME_TICKS, and its render type is
 * replaced by SukunaSlashParticleRenderTypes.LARGE_SLASH_TRANSLUCENT. The render-type hook is
 * declared twice, once under the readable method name and once under the mapped name, each with
 * require 0. The shared group with min 1 demands that at least one of them applies.
 */
package com.synoria.edit.mixin;

import com.synoria.edit.client.SukunaSlashParticleRenderTypes;

import net.mcreator.jujutsucraft.client.particle.ParticleSlashLargeParticle;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.client.particle.TextureSheetParticle;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Group;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = ParticleSlashLargeParticle.class, priority = 999999, remap = false)
public abstract class ParticleSlashLargeRenderTypeMixin extends TextureSheetParticle {
  /**
   * Only passes its arguments to the superclass constructor, so the class compiles against
   * TextureSheetParticle.
   */
  protected ParticleSlashLargeRenderTypeMixin(ClientLevel level, double x, double y, double z,
      double velocityX, double velocityY, double velocityZ) {
    super(level, x, y, z, velocityX, velocityY, velocityZ);
  }

  /**
   * require 1 makes a missing constructor target an error; TAIL lets the fixed value override
   * whatever the constructor set.
   */
  @Inject(method = "<init>", at = @At("TAIL"), require = 1, remap = false)
  private void useFixedLifetime(ClientLevel level, double x, double y, double z,
      double velocityX, double velocityY, double velocityZ, SpriteSet spriteSet,
      CallbackInfo ci) {
    // Every large slash lives for the same fixed number of ticks.
    this.f_107225_ = LARGE_SLASH_LIFETIME_TICKS;
  }

  @Inject(method = "getRenderType",
      at = @At("HEAD"),
      cancellable = true,
      require = 0,
      remap = false)
  @Group(name = "largeSlashRenderType", min = 1)
  private void useIndependentLargeSlashQueueMapped(
      CallbackInfoReturnable<ParticleRenderType> cir) {
    cir.setReturnValue(SukunaSlashParticleRenderTypes.LARGE_SLASH_TRANSLUCENT);
  }

  @Inject(method = "m_7556_",
      at = @At("HEAD"),
      cancellable = true,
      require = 0,
      remap = false)
  @Group(name = "largeSlashRenderType", min = 1)
  private void useIndependentLargeSlashQueueProduction(
      CallbackInfoReturnable<ParticleRenderType> cir) {
    cir.setReturnValue(SukunaSlashParticleRenderTypes.LARGE_SLASH_TRANSLUCENT);
  }

  private static final int LARGE_SLASH_LIFETIME_TICKS = 10;
}
