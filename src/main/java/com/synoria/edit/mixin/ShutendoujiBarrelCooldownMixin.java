/*
 * Stops a player from starting to use a Shutendouji barrel while the barrel is in that player's
 * item cooldowns, by intercepting the base item use method before it runs.
 */
package com.synoria.edit.mixin;

import net.mcreator.jujutsucrafts.item.ShutendoujiBarrelItem;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = Item.class, priority = 2000)
public abstract class ShutendoujiBarrelCooldownMixin {

    /**
     * This runs for every item that reaches Item's use method, but only a barrel on cooldown is
     * stopped; every other item continues to the normal use. Setting a fail result cancels the
     * rest of the method and hands back the held stack unchanged.
     */
    @Inject(method = "m_7203_", at = @At("HEAD"), cancellable = true, remap = false)
    private void jjskPlus$blockShutendoujiBarrelOnCooldown(Level world, Player player, InteractionHand hand,
            CallbackInfoReturnable<InteractionResultHolder<ItemStack>> cir) {
        ItemStack stack = player.m_21120_(hand);
        if (stack.m_41720_() instanceof ShutendoujiBarrelItem && player.m_36335_().m_41519_(stack.m_41720_())) {
            cir.setReturnValue(InteractionResultHolder.m_19100_(stack));
        }
    }
}
