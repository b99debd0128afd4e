/*
 * Wraps the barrel's finish-using method with a cooldown. The HEAD hook returns the stack
 * untouched while a player has the barrel on cooldown. The TAIL hook puts a 500-tick cooldown on
 * the barrel (25 seconds at 20 ticks per second) when finishing runs through. Non-player users
 * skip both hooks.
 */
package com.synoria.edit.mixin;

import net.mcreator.jujutsucrafts.item.ShutendoujiBarrelItem;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = ShutendoujiBarrelItem.class, priority = 2000)
public abstract class ShutendoujiBarrelFinishCooldownMixin {

    private static final int SHUTENDOUJI_BARREL_COOLDOWN_TICKS = 500;

    @Inject(method = "m_5922_", at = @At("HEAD"), cancellable = true, remap = false)
    private void jjskPlus$skipShutendoujiBarrelEffectOnCooldown(ItemStack stack, Level world, LivingEntity entity,
            CallbackInfoReturnable<ItemStack> cir) {
        // The double cast is needed because the mixin class is not typed as an Item; at runtime
        // this is the barrel item itself.
        Item barrelItem = (Item) (Object) this;
        if (entity instanceof Player player && player.m_36335_().m_41519_(barrelItem)) {
            cir.setReturnValue(stack);
        }
    }

    /**
     * A cancelled HEAD run never reaches this hook, so calls made during an active cooldown do not
     * renew it.
     */
    @Inject(method = "m_5922_", at = @At("TAIL"), remap = false)
    private void jjskPlus$setShutendoujiBarrelCooldown(ItemStack stack, Level world, LivingEntity entity,
            CallbackInfoReturnable<ItemStack> cir) {
        if (entity instanceof Player player) {
            player.m_36335_().m_41524_((Item) (Object) this, SHUTENDOUJI_BARREL_COOLDOWN_TICKS);
        }
    }
}
