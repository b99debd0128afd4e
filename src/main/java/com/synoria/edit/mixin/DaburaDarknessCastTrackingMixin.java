/*
 * Gates the head of SkillDarknessProcedure.execute with DaburaDarknessCooldown. A pending
 * forced-combo bypass is consumed and lets the cast run without being marked. A cooldown, or
 * active darkness with cnt1 at zero or below, cancels the call through cancelBlockedCast. Any
 * other call is recorded with markCastStarted before the procedure runs.
 */
package com.synoria.edit.mixin;

import com.synoria.edit.DaburaDarknessCooldown;

import net.mcreator.jujutsucrafts.procedures.SkillDarknessProcedure;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = SkillDarknessProcedure.class, remap = false)
public class DaburaDarknessCastTrackingMixin {
   @Inject(method = "execute", at = @At("HEAD"), cancellable = true, remap = false)
   private static void trackOrRejectDarknessCast(LevelAccessor world, double x, double y, double z, Entity entity, CallbackInfo ci) {
      // This is checked first and called on every entry, so a bypass skips both the cooldown test
      // and markCastStarted.
      if (DaburaDarknessCooldown.consumeForcedComboBypass(entity)) {
         return;
      }
      if (DaburaDarknessCooldown.isCoolingDown(entity)
              || DaburaDarknessCooldown.isDarknessActive(entity) && entity.getPersistentData().m_128459_("cnt1") <= 0.0) {
         DaburaDarknessCooldown.cancelBlockedCast(entity);
         ci.cancel();
         // Returning here keeps a cancelled cast from being marked as started.
         return;
      }
      DaburaDarknessCooldown.markCastStarted(entity);
   }
}
