/*
 * When the cursed-technique potion expiry procedure runs on a mob that still holds the purple
 * charge end-tick tag, the pending charge is abandoned before the procedure itself runs: the tag
 * is removed, PRESS_Z is cleared, and a skill still at 215 is reset to 0.
 */
package com.synoria.edit.mixin;

import net.mcreator.jujutsucraft.procedures.CursedTechniquePotionExpiresProcedure;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.LevelAccessor;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = CursedTechniquePotionExpiresProcedure.class, priority = 999999)
public class NpcHollowPurpleExpiryCleanupMixin {
  /**
   * Same tag string that the charge mixin writes; the two must match for this cleanup to find the
   * tag.
   */
  private static final String CHARGE_END_TICK_TAG = "jjsk_npc_purple_charge_end";
  private static final double HOLLOW_PURPLE_SKILL_ID = 215.0D;

  @Inject(method = "execute", at = @At("HEAD"), remap = false)
  private static void clearInterruptedNpcPurpleCharge(LevelAccessor world, double x, double y,
      double z, Entity entity, CallbackInfo ci) {
    if (!(entity instanceof Mob) || !entity.getPersistentData().m_128441_(CHARGE_END_TICK_TAG))
      return;
    entity.getPersistentData().m_128473_(CHARGE_END_TICK_TAG);
    entity.getPersistentData().m_128379_("PRESS_Z", false);
    if (entity.getPersistentData().m_128459_("skill") == HOLLOW_PURPLE_SKILL_ID)
      entity.getPersistentData().m_128347_("skill", 0.0D);
  }
}
