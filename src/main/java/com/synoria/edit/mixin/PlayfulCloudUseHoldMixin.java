/*
 * Injects into the base Item class and acts only when the stack's item is a PlayfulCloudItem.
 * Using the item runs WeaponAbilityProcedure when the player's skill is 0, then starts using the
 * hand and returns the stack as the result, skipping the base behaviour. Releasing use runs
 * WeaponAbilityUsedProcedure if PRESS_Z is set. The use animation is reported as BOW and the use
 * duration as 2000 ticks, so a hold can last up to 100 seconds.
 */
package com.synoria.edit.mixin;

import net.mcreator.jujutsucraft.item.PlayfulCloudItem;
import net.mcreator.jujutsucrafts.procedures.WeaponAbilityProcedure;
import net.mcreator.jujutsucrafts.procedures.WeaponAbilityUsedProcedure;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(
    value = Item.class,
    priority = 2000)
public abstract class PlayfulCloudUseHoldMixin {
  @Inject(method = "m_7203_", at = @At("HEAD"), cancellable = true, remap = false)
  private void jjskPlus$startPlayfulCloudUse(Level world, Player player, InteractionHand hand,
      CallbackInfoReturnable<InteractionResultHolder<ItemStack>> cir) {
    ItemStack stack = player.m_21120_(hand);
    if (!(stack.m_41720_() instanceof PlayfulCloudItem))
      return;

    // With any other skill value active, no new ability starts, but the hand still begins using
    // the item.
    if (player.getPersistentData().m_128459_("skill") == 0.0D)
      WeaponAbilityProcedure.execute(world, player, stack);

    // Start using the item so the hold animation plays while the button is held.
    player.m_6672_(hand);

    cir.setReturnValue(InteractionResultHolder.m_19096_(stack));
  }

  /**
   * Runs at TAIL, after the base release logic, and only when PRESS_Z is true in the holder's
   * data.
   */
  @Inject(method = "m_5551_", at = @At("TAIL"), remap = false)
  private void jjskPlus$stopPlayfulCloudUse(ItemStack stack, Level world,
      LivingEntity entity, int timeLeft, CallbackInfo ci) {
    if ((stack.m_41720_() instanceof PlayfulCloudItem)
        && entity.getPersistentData().m_128471_("PRESS_Z")) {
      WeaponAbilityUsedProcedure.execute(world, entity, stack);
    }
  }

  @Inject(method = "m_6164_", at = @At("HEAD"), cancellable = true, remap = false)
  private void jjskPlus$keepPlayfulCloudUseAnimation(ItemStack stack,
      CallbackInfoReturnable<UseAnim> cir) {
    // Null stacks fall through to the normal animation.
    if (stack != null && stack.m_41720_() instanceof PlayfulCloudItem)
      cir.setReturnValue(UseAnim.BOW);
  }

  @Inject(method = "m_8105_", at = @At("HEAD"), cancellable = true, remap = false)
  private void jjskPlus$keepPlayfulCloudUseDuration(ItemStack stack,
      CallbackInfoReturnable<Integer> cir) {
    if (stack != null && stack.m_41720_() instanceof PlayfulCloudItem)
      cir.setReturnValue(2000);
  }
}
