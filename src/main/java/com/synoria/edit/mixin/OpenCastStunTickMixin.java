/*
 * Lets a committed skill-107 cast outlast each stun tick. The HEAD hook clears the per-thread
 * slot, then snapshots the open-cast state if the entity is living, has skill 107 and is in a
 * committed cast. The TAIL hook takes the snapshot and empties the slot. It restores the snapshot
 * onto the same entity only if that entity's cast is still committed.
 */
package com.synoria.edit.mixin;

import com.synoria.edit.OpenCastContinuity;
import com.synoria.edit.OpenCastStateSnapshot;

import net.mcreator.jujutsucraft.procedures.StunOnEffectActiveTickProcedure;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.LevelAccessor;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = StunOnEffectActiveTickProcedure.class, remap = false)
public class OpenCastStunTickMixin {
  private static final ThreadLocal<OpenCastStateSnapshot> JJSK_OPEN_STATE = new ThreadLocal<OpenCastStateSnapshot>();

  @Inject(method = "execute", at = @At("HEAD"), remap = false)
  private static void rememberCommittedOpen(LevelAccessor world, double x, double y, double z,
      Entity entity, CallbackInfo ci) {
    JJSK_OPEN_STATE.remove();
    if (entity instanceof LivingEntity living
        && entity.getPersistentData().m_128459_("skill") == 107.0D
        && OpenCastContinuity.isCommittedCast(living)) {
      JJSK_OPEN_STATE.set(OpenCastStateSnapshot.capture(entity));
    }
  }

  @Inject(method = "execute", at = @At("TAIL"), remap = false)
  private static void restoreCommittedOpen(LevelAccessor world, double x, double y, double z,
      Entity entity, CallbackInfo ci) {
    OpenCastStateSnapshot state = JJSK_OPEN_STATE.get();
    JJSK_OPEN_STATE.remove();
    // Rechecking the committed cast after the tick means a cast that ended during the tick is not
    // brought back.
    if (state != null && state.belongsTo(entity) && entity instanceof LivingEntity living
        && OpenCastContinuity.isCommittedCast(living)) {
      state.restore();
    }
  }
}
