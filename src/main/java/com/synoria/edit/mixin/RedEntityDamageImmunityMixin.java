/*
 * Makes the red entity immune to all damage and removes it after 160 consecutive server ticks with
 * its start flag set. Both hooks list the readable and the mapped method name, so with require 1 a
 * match on either is enough. Each tick, the counter in persistent data is cleared while the flag
 * is off and otherwise incremented. At 160 ticks, eight seconds at 20 ticks per second, the entity
 * is discarded.
 */
package com.synoria.edit.mixin;

import net.mcreator.jujutsucraft.entity.RedEntity;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.damagesource.DamageSource;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = RedEntity.class, priority = 999999)
public class RedEntityDamageImmunityMixin {
  private static final int MAX_ACTIVE_TICKS = 160;
  private static final String ACTIVE_TICKS_TAG = "jjsk_red_active_ticks";

  @Inject(
      method = {"hurt(Lnet/minecraft/world/damagesource/DamageSource;F)Z",
          "m_6469_(Lnet/minecraft/world/damagesource/DamageSource;F)Z"},
      at = @At("HEAD"),
      cancellable = true,
      require = 1,
      remap = false)
  private void preventRedEntityDamage(DamageSource source, float amount,
      CallbackInfoReturnable<Boolean> cir) {
    cir.setReturnValue(false);
  }

  @Inject(
      method = {"baseTick()V", "m_6075_()V"},
      at = @At("TAIL"),
      require = 1,
      remap = false)
  private void cancelRedAfterEightSeconds(CallbackInfo ci) {
    RedEntity red = (RedEntity) (Object) this;
    // Client copies and entities no longer alive are skipped, so only the server counts ticks.
    if (red.m_9236_().m_5776_() || !red.m_6084_()) {
      return;
    }

    CompoundTag data = red.getPersistentData();
    if (!red.m_20088_().m_135370_(RedEntity.DATA_flag_start)) {
      data.m_128473_(ACTIVE_TICKS_TAG);
      return;
    }

    int activeTicks = data.m_128451_(ACTIVE_TICKS_TAG) + 1;
    data.m_128405_(ACTIVE_TICKS_TAG, activeTicks);
    if (activeTicks >= MAX_ACTIVE_TICKS) {
      red.m_146870_();
    }
  }
}
