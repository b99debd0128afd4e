/*
 * Makes mobs charge the skill 215 procedure for a random time before it fires. The first
 * server-side call with skill 215 and cnt1 at or below zero stores an end tick in persistent data.
 * Until that tick, each call lets the procedure run and resets cnt1 to 18 once it reaches 18. At
 * the end tick, the tag is removed, PRESS_Z is released, and cnt6 and cnt1 are set to 6 and 20. A
 * charge whose skill changes away from 215 is dropped, and that call is cancelled.
 */
package com.synoria.edit.mixin;

import net.mcreator.jujutsucraft.procedures.HollowPurpleProcedure;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = HollowPurpleProcedure.class, priority = 999999)
public class NpcHollowPurpleChargeMixin {
  private static final String CHARGE_END_TICK_TAG = "jjsk_npc_purple_charge_end";
  private static final int MIN_CHARGE_TICKS = 40;
  private static final int MAX_CHARGE_TICKS = 100;

  @Inject(method = "execute", at = @At("HEAD"), cancellable = true, remap = false)
  private static void forceNpcPurpleCharge(LevelAccessor world, double x, double y, double z,
      Entity entity, CallbackInfo ci) {
    if (!(entity instanceof Mob mob) || !(world instanceof Level level) || level.m_5776_())
      return;

    CompoundTag data = entity.getPersistentData();
    long gameTime = level.m_46467_();
    boolean continuingCharge = data.m_128441_(CHARGE_END_TICK_TAG);
    if (continuingCharge && data.m_128459_("skill") != 215.0D) {
      data.m_128473_(CHARGE_END_TICK_TAG);
      data.m_128379_("PRESS_Z", false);
      ci.cancel();
      return;
    }

    if (!data.m_128441_(CHARGE_END_TICK_TAG)) {
      if (data.m_128459_("skill") != 215.0D || data.m_128459_("cnt1") > 0.0D)
        return;
      // nextInt(61) gives 0 to 60, so the charge lasts 40 to 100 ticks; a roll of 25 at game time
      // 1000 stores end tick 1065.
      int chargeTicks = MIN_CHARGE_TICKS
          + mob.m_217043_().m_188503_(MAX_CHARGE_TICKS - MIN_CHARGE_TICKS + 1);
      data.m_128356_(CHARGE_END_TICK_TAG, gameTime + chargeTicks);
    }

    long chargeEndTick = data.m_128454_(CHARGE_END_TICK_TAG);
    if (gameTime < chargeEndTick) {
      // && binds tighter than ||, so cnt1 is pinned at 18 when it is already 18 or more, or when a
      // charge begun on an earlier call finds it at or below zero.
      if (continuingCharge && data.m_128459_("cnt1") <= 0.0D || data.m_128459_("cnt1") >= 18.0D) {
        data.m_128347_("cnt1", 18.0D);
      }
      return;
    }

    data.m_128473_(CHARGE_END_TICK_TAG);
    data.m_128379_("PRESS_Z", false);
    data.m_128347_("cnt6", 6.0D);
    data.m_128347_("cnt1", 20.0D);
  }
}
