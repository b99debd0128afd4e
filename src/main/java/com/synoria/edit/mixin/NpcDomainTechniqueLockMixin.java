/*
 * Keeps a committed open cast alive through the domain-expansion expiry procedure. At the start of
 * each call, the caster's open-cast state is snapshotted if the entity is living and
 * OpenCastContinuity reports a committed cast, and NpcDomainTechniqueLock is told the domain
 * ended. The procedure's ranged-ammo despawn call is routed to OpenArrowDespawnGuard, so the open
 * arrow is kept. At the end of the call, the snapshot is restored onto the same entity and the
 * per-thread slot is emptied.
 */
package com.synoria.edit.mixin;

import com.synoria.edit.NpcDomainTechniqueLock;
import com.synoria.edit.OpenArrowDespawnGuard;
import com.synoria.edit.OpenCastContinuity;
import com.synoria.edit.OpenCastStateSnapshot;

import net.mcreator.jujutsucraft.procedures.DomainExpansionEffectExpiresProcedure;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.LevelAccessor;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = DomainExpansionEffectExpiresProcedure.class, remap = false)
public class NpcDomainTechniqueLockMixin {
  /**
   * Per-thread slot that carries the snapshot from the HEAD hook to the TAIL hook of the same
   * call.
   */
  private static final ThreadLocal<OpenCastStateSnapshot> JJSK_OPEN_STATE = new ThreadLocal<OpenCastStateSnapshot>();

  @Inject(method = "execute", at = @At("HEAD"), remap = false)
  private static void lockAtDomainEnd(LevelAccessor world, double x, double y, double z, Entity entity,
      CallbackInfo ci) {
    // Emptied first so that a snapshot left by a call that never reached TAIL cannot be restored
    // during a later call.
    JJSK_OPEN_STATE.remove();
    if (entity instanceof LivingEntity living && OpenCastContinuity.isCommittedCast(living))
      JJSK_OPEN_STATE.set(OpenCastStateSnapshot.capture(entity));
    NpcDomainTechniqueLock.markDomainEnded(entity);
  }

  @Redirect(method = "execute", at = @At(value = "INVOKE", target = "Lnet/mcreator/jujutsucraft/procedures/DespawnRangedAmmoProcedure;execute(Lnet/minecraft/world/level/LevelAccessor;DDDLnet/minecraft/world/entity/Entity;)V"), remap = false)
  private static void preserveOpenArrow(LevelAccessor world, double x, double y, double z, Entity entity) {
    OpenArrowDespawnGuard.despawnExceptOpenArrow(world, x, y, z, entity);
  }

  @Inject(method = "execute", at = @At("TAIL"), remap = false)
  private static void restoreOpenAfterDomainEnd(LevelAccessor world, double x, double y, double z, Entity entity,
      CallbackInfo ci) {
    OpenCastStateSnapshot state = JJSK_OPEN_STATE.get();
    JJSK_OPEN_STATE.remove();
    if (state != null && state.belongsTo(entity))
      state.restore();
  }
}
