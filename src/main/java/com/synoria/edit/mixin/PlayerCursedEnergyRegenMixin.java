/*
 * Raises player cursed-energy regeneration by half by redirecting the first Math.round call in the
 * player tick procedure. The rounded value is multiplied by 1.5, the fraction left from earlier
 * ticks is added, the whole part is returned, and the new fraction is stored in persistent data.
 * For a rounded value of 3, the first tick returns 4 and stores 0.5, and the next returns 5 and
 * stores 0, giving 9 over two ticks.
 */
package com.synoria.edit.mixin;

import net.mcreator.jujutsucraft.procedures.PlayerTickEventProcedure;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;
import net.minecraftforge.eventbus.api.Event;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

@Mixin(value = PlayerTickEventProcedure.class, priority = 999999)
public class PlayerCursedEnergyRegenMixin {
  private static final double CURSED_ENERGY_REGEN_MULTIPLIER = 1.5D;
  private static final String REGEN_FRACTION_TAG = "jjsk_cursed_energy_regen_fraction";

  @Redirect(method = "execute(Lnet/minecraftforge/eventbus/api/Event;Lnet/minecraft/world/level/LevelAccessor;DDDLnet/minecraft/world/entity/Entity;)V",
      at = @At(value = "INVOKE", target = "Ljava/lang/Math;round(D)J", ordinal = 0),
      require = 1, remap = false)
  private static long increaseCursedEnergyRegeneration(double calculatedRegeneration,
      Event event, LevelAccessor world, double x, double y, double z, Entity entity) {
    long originalRegeneration = Math.round(calculatedRegeneration);
    CompoundTag data = entity.getPersistentData();
    double scaledRegeneration = originalRegeneration * CURSED_ENERGY_REGEN_MULTIPLIER
        + data.m_128459_(REGEN_FRACTION_TAG);
    // floor keeps the stored remainder at 0 or more and below 1, even for negative values.
    long wholeRegeneration = (long) Math.floor(scaledRegeneration);
    data.m_128347_(REGEN_FRACTION_TAG,
        scaledRegeneration - wholeRegeneration);
    return wholeRegeneration;
  }
}
