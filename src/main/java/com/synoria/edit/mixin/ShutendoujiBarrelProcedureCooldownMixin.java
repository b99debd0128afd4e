/*
 * Applies the same 500-tick barrel cooldown around the procedure that runs when a player finishes
 * using the barrel. The HEAD hook cancels the whole procedure if the player already has the barrel
 * on cooldown, and the TAIL hook starts the cooldown once the procedure completes. The barrel item
 * comes from the mod's item registry object on each call, not from the passed stack.
 */
package com.synoria.edit.mixin;

import net.mcreator.jujutsucrafts.init.JujutsucraftsModItems;
import net.mcreator.jujutsucrafts.procedures.ShutendoujiBarrelPlayerFinishesUsingItemProcedure;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.LevelAccessor;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = ShutendoujiBarrelPlayerFinishesUsingItemProcedure.class, priority = 2000)
public abstract class ShutendoujiBarrelProcedureCooldownMixin {

    private static final int SHUTENDOUJI_BARREL_COOLDOWN_TICKS = 500;

    @Inject(method = "execute", at = @At("HEAD"), cancellable = true, remap = false)
    private static void jjskPlus$cancelShutendoujiBarrelProcedureOnCooldown(LevelAccessor world, Entity entity, ItemStack stack,
            CallbackInfo ci) {
        Item barrelItem = JujutsucraftsModItems.SHUTENDOUJI_BARREL.get();
        if (entity instanceof Player player && player.m_36335_().m_41519_(barrelItem)) {
            ci.cancel();
        }
    }

    /**
     * Runs only when the HEAD hook did not cancel, so the cooldown starts only after a completed
     * run.
     */
    @Inject(method = "execute", at = @At("TAIL"), remap = false)
    private static void jjskPlus$setShutendoujiBarrelProcedureCooldown(LevelAccessor world, Entity entity, ItemStack stack,
            CallbackInfo ci) {
        Item barrelItem = JujutsucraftsModItems.SHUTENDOUJI_BARREL.get();
        if (entity instanceof Player player) {
            player.m_36335_().m_41524_(barrelItem, SHUTENDOUJI_BARREL_COOLDOWN_TICKS);
        }
    }
}
