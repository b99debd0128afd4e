/*
 * Adjusts AIProjectileSlashProcedure for Modulo Dismantle slashes. A HEAD hook prepares each
 * server-side slash first. Three redirects then replace the inside-wall check, the entity's own
 * in-wall check, and the terrain cut. Each redirect falls back to the original call for slashes
 * that are not expanded or full-charge Modulo slashes. require = 1 on each redirect makes a
 * missing call site an error.
 */
package com.synoria.edit.mixin;

import com.synoria.edit.SynoriaModifierEvent;
import com.synoria.edit.ModuloDismantlePathTerrain;

import net.mcreator.jujutsucraft.entity.ProjectileSlashEntity;
import net.mcreator.jujutsucraft.procedures.AIProjectileSlashProcedure;
import net.mcreator.jujutsucraft.procedures.BlockDestroyAllDirectionProcedure;
import net.mcreator.jujutsucraft.procedures.ProjectileSlashInsideWallProcedure;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Modulo Dismantle slashes keep the upstream slash logic, with their own
 * wall checks and a separate terrain helper for full-charge slashes.
 */
@Mixin(value = AIProjectileSlashProcedure.class, remap = false)
public class SynoriaDismantleSlashRangeAndTerrainMixin {

	@Inject(
			method = "execute",
			at = @At("HEAD"),
			remap = false)
	private static void prepareExpandedModuloSlash(LevelAccessor world, Entity entity, CallbackInfo ci) {
		// Preparation runs only for projectile slash entities on the server, before the upstream
		// body reads any slash state.
		if (entity instanceof ProjectileSlashEntity slash && !slash.m_9236_().m_5776_()) {
			SynoriaModifierEvent.prepareModuloDismantleSlash(slash);
		}
	}

	/**
	 * Expanded Modulo slashes only count as inside a wall when the centre block is not air.
	 */
	@Redirect(method = "execute", at = @At(
			value = "INVOKE",
			target = "Lnet/mcreator/jujutsucraft/procedures/ProjectileSlashInsideWallProcedure;execute(Lnet/minecraft/world/level/LevelAccessor;DDDLnet/minecraft/world/entity/Entity;Z)Z"), remap = false, require = 1)
	private static boolean checkModuloSlashCentre(
			LevelAccessor world, double x, double y, double z, Entity entity, boolean hit) {
		if (SynoriaModifierEvent.isExpandedModuloDismantleSlash(entity)) {
			// For expanded slashes the hit flag and the upstream procedure are skipped; only
			// whether the block at the slash's position is air decides.
			return !world.m_46859_(BlockPos.m_274561_(x, y, z));
		}
		return ProjectileSlashInsideWallProcedure.execute(world, x, y, z, entity, hit);
	}

	@Redirect(method = "execute", at = @At(
			value = "INVOKE",
			target = "Lnet/minecraft/world/entity/Entity;m_5830_()Z"), remap = false, require = 1)
	private static boolean checkModuloSlashBody(Entity entity) {
		if (SynoriaModifierEvent.isExpandedModuloDismantleSlash(entity)) {
			// Expanded slashes never report their own body as inside a wall, so only the centre
			// check above can stop them.
			return false;
		}
		return entity.m_5830_();
	}

	/**
	 * Full-charge slashes cut terrain along their path from the entity position;
	 * other slashes keep the upstream terrain cut.
	 */
	@Redirect(method = "execute", at = @At(
			value = "INVOKE",
			target = "Lnet/mcreator/jujutsucraft/procedures/BlockDestroyAllDirectionProcedure;execute(Lnet/minecraft/world/level/LevelAccessor;DDDLnet/minecraft/world/entity/Entity;)V"), remap = false, require = 1)
	private static void processExpandedModuloTerrain(LevelAccessor world, double x, double y, double z, Entity entity) {
		boolean fullCharge = SynoriaModifierEvent.isFullChargeModuloDismantleSlash(entity);
		// A full-charge slash measures terrain from the entity's own position instead of the
		// coordinates the upstream call passed.
		double terrainX = fullCharge ? entity.m_20185_() : x;
		double terrainY = fullCharge ? entity.m_20186_() : y;
		double terrainZ = fullCharge ? entity.m_20189_() : z;
		// The gate sees the chosen coordinates for both paths, so returning false skips the
		// terrain cut entirely for that call.
		if (!SynoriaModifierEvent.shouldProcessModuloDismantleTerrain(entity, terrainX, terrainY, terrainZ)) {
			return;
		}
		if (fullCharge) {
			ModuloDismantlePathTerrain.destroy(world, terrainX, terrainY, terrainZ, entity);
		} else {
			// Without full charge the chosen coordinates are the passed ones, so this is the
			// unchanged upstream call.
			BlockDestroyAllDirectionProcedure.execute(world, x, y, z, entity);
		}
	}
}
