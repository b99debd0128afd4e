/*
 * Adjusts each value stored into local 14 of EntityActiveProcedure.execute for a player with
 * technique 16 in either slot who wears the Mahoraga wheel or body helmet. Such a player gets 20
 * when the incoming value is non-zero and the helmet's cnt_adaptation is 0, and 0 otherwise. Every
 * other entity keeps the original value.
 */
package com.synoria.edit.mixin;

import net.mcreator.jujutsucraft.init.JujutsucraftModItems;
import net.mcreator.jujutsucraft.network.JujutsucraftModVariables;
import net.mcreator.jujutsucraft.procedures.EntityActiveProcedure;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.LevelAccessor;
import net.minecraftforge.eventbus.api.Event;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

/**
 * Changes the adaptation increment stored for a player Mahoraga wearing the wheel or body helmet.
 */
@Mixin(value = EntityActiveProcedure.class,
        priority = 999999, remap = false)
public abstract class MahoragaPlayerAdaptationTimingMixin {
    private static final double MAHORAGA = 16.0D;
    private static final double ADAPTATION_PER_WHEEL_TURN = 20.0D;

    /**
     * index = 14 with require = 5 and allow = 5 means exactly five stores to that slot must match;
     * if the procedure's layout changes, loading fails instead of altering another variable.
     */
    @ModifyVariable(
            method = "execute(Lnet/minecraftforge/eventbus/api/Event;Lnet/minecraft/world/level/LevelAccessor;DDDLnet/minecraft/world/entity/Entity;)V",
            at = @At("STORE"),
            index = 14,
            require = 5,
            allow = 5,
            remap = false
    )
    private static double slowPlayerAdaptation(double adaptationIncrement, Event event, LevelAccessor world,
                                               double x, double y, double z, Entity entity) {
        if (!(entity instanceof Player player) || !isMahoragaPlayer(player)) {
            return adaptationIncrement;
        }

        ItemStack helmet = player.m_6844_(EquipmentSlot.HEAD);
        if (helmet.m_41720_() != JujutsucraftModItems.MAHORAGA_WHEEL_HELMET.get()
                && helmet.m_41720_() != JujutsucraftModItems.MAHORAGA_BODY_HELMET.get()) {
            return adaptationIncrement;
        }

        // A non-zero increment only counts while the helmet's adaptation counter is idle.
        if (helmet.m_41784_().m_128459_("cnt_adaptation") == 0.0
                && adaptationIncrement != 0.0) {
            // Example: an incoming 1.0 with cnt_adaptation 0 gives 20, while an incoming 1.0 with
            // cnt_adaptation 3, or an incoming 0.0, gives 0.
            return ADAPTATION_PER_WHEEL_TURN;
        }

        return 0.0;
    }

    /**
     * If no capability is present, a fresh PlayerVariables is checked instead of throwing.
     */
    private static boolean isMahoragaPlayer(Player player) {
        JujutsucraftModVariables.PlayerVariables variables =
                player.getCapability(JujutsucraftModVariables.PLAYER_VARIABLES_CAPABILITY, null)
                        .orElse(new JujutsucraftModVariables.PlayerVariables());
        return variables.PlayerCurseTechnique == MAHORAGA || variables.PlayerCurseTechnique2 == MAHORAGA;
    }
}
