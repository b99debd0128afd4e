/*
 * Drives the playful cloud's popup animation per holder on the server instead of through the
 * item's inventory tick. A swing with the stack in the main hand writes a game-time deadline 10
 * ticks ahead into the holder's persistent data. The inventory tick is always cancelled. For a
 * living holder on a server level outside that swing window, it triggers break when skill is 659,
 * otherwise sprint when the stack is selected and the holder sprints, otherwise idle.
 */
package com.synoria.edit.mixin;

import net.mcreator.jujutsucraft.item.PlayfulCloudItem;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import software.bernie.geckolib.animatable.GeoItem;

@Mixin(
    value = PlayfulCloudItem.class,
    priority = 3000,
    remap = false)
public abstract class PlayfulCloudAnimationIsolationMixin implements GeoItem {
  @Inject(method = "onEntitySwing", at = @At("HEAD"), remap = false)
  private void jjskPlus$trackOwnerSwing(ItemStack stack, LivingEntity entity,
      CallbackInfoReturnable<Boolean> cir) {
    // != compares identity, so only the exact main-hand stack that was swung records the window.
    if (entity.m_21205_() != stack || !(entity.m_9236_() instanceof ServerLevel))
      return;
    entity.getPersistentData().m_128356_(SWING_UNTIL_TAG,
        entity.m_9236_().m_46467_() + SWING_DURATION_TICKS);
  }

  @Inject(method = "m_6883_", at = @At("HEAD"), cancellable = true, remap = false)
  private void jjskPlus$animatePerHolder(ItemStack stack, Level world, Entity entity,
      int slot, boolean selected, CallbackInfo ci) {
    ci.cancel();
    if (!(entity instanceof LivingEntity) || !(world instanceof ServerLevel serverLevel))
      return;

    CompoundTag holderData = entity.getPersistentData();
    // With no tag, the stored value reads as 0, so the window counts as closed.
    if (holderData.m_128454_(SWING_UNTIL_TAG) > world.m_46467_())
      return;

    boolean breaking = holderData.m_128459_("skill") == 659.0D;
    String animation = breaking ? "break"
        : selected && entity.m_20142_() ? "sprint" : "idle";
    triggerAnim(entity, GeoItem.getOrAssignId(stack, serverLevel),
        "popup_controller", animation);
  }

  private static final String SWING_UNTIL_TAG =
      "jjsk_plus_playful_cloud_swing_until";
  private static final long SWING_DURATION_TICKS = 10L;
}
