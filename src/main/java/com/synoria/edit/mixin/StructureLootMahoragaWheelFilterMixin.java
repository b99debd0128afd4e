/*
 * Removes the Mahoraga wheel helmet from loot generated into block-entity containers. It rewrites
 * the list of generated stacks right after LootTable's container-fill method stores it, so the
 * later steps of that method see the filtered list.
 */
package com.synoria.edit.mixin;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import net.mcreator.jujutsucraft.init.JujutsucraftModItems;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.RandomizableContainerBlockEntity;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.LootTable;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

@Mixin(value = LootTable.class, remap = false)
public abstract class StructureLootMahoragaWheelFilterMixin {

    /**
     * The method is named in both its readable and runtime forms so that one of them matches in
     * each environment. require = 1 and allow = 1 demand exactly one matching store to local slot
     * 6.
     */
    @ModifyVariable(
            method = {
                    "fill(Lnet/minecraft/world/Container;Lnet/minecraft/world/level/storage/loot/LootParams;J)V",
                    "m_287188_(Lnet/minecraft/world/Container;Lnet/minecraft/world/level/storage/loot/LootParams;J)V"
            },
            at = @At("STORE"),
            index = 6,
            require = 1,
            allow = 1,
            remap = false
    )
    private ObjectArrayList<ItemStack> removeWheelFromGeneratedContainerLoot(ObjectArrayList<ItemStack> generatedItems, Container container, LootParams lootParams, long seed) {
        // Only RandomizableContainerBlockEntity containers are filtered, and any other Container
        // keeps the helmet. Every matching stack is removed, and an empty list passes through
        // unchanged.
        if (container instanceof RandomizableContainerBlockEntity) {
            generatedItems.removeIf(stack -> stack.m_41720_() == JujutsucraftModItems.MAHORAGA_WHEEL_HELMET.get());
        }

        return generatedItems;
    }
}
