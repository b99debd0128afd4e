/*
 * Brackets the malice entity's tick procedure with a sure-hit pass from DaburaDomainSureHit. The
 * pass begins at HEAD on a tick where the entity has started and cnt3 is still 0. It finishes at
 * TAIL, after the original procedure has run, whenever cnt3 then reads 1.
 */
package com.synoria.edit.mixin;

import com.synoria.edit.DaburaDomainSureHit;

import net.mcreator.jujutsucrafts.entity.EntityMaliceEntity;
import net.mcreator.jujutsucrafts.procedures.EntityMaliceOnEntityTickUpdateProcedure;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = EntityMaliceOnEntityTickUpdateProcedure.class, remap = false)
public class DaburaMaliciousLightCrossSureHitMixin {
	@Inject(method = "execute", at = @At("HEAD"), remap = false)
	private static void beginPlayerSureHitPass(LevelAccessor world, double x, double y, double z, Entity entity, CallbackInfo ci) {
		// Both conditions together pick the first counted tick; later ticks skip the begin call.
		if (entity instanceof EntityMaliceEntity malice && malice.m_20088_().m_135370_(EntityMaliceEntity.DATA_start)
				&& entity.getPersistentData().m_128459_("cnt3") == 0.0D) {
			DaburaDomainSureHit.beginTechniqueProjectilePass(world, entity);
		}
	}

	@Inject(method = "execute", at = @At("TAIL"), remap = false)
	private static void finishPlayerSureHitPass(LevelAccessor world, double x, double y, double z, Entity entity, CallbackInfo ci) {
		// DATA_start is not checked here; only the cnt3 value left after the original procedure
		// decides.
		if (entity instanceof EntityMaliceEntity && entity.getPersistentData().m_128459_("cnt3") == 1.0D) {
			DaburaDomainSureHit.finishTechniqueProjectilePass(world, entity);
		}
	}
}
