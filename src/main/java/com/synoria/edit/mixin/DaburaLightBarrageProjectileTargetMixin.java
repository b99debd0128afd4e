/*
 * Replaces each look-position search inside the third light skill procedure. When a Dabura casts
 * the barrage skill, the replacement skips entities tagged forge:ranged_ammo; other casters and
 * skills get the original result. It walks the caster's look direction in steps and clips each
 * sample against blocks. It returns the position of the nearest attackable, non-allied entity
 * within 2 blocks of a clipped point, or the last clipped point if none is found. require = 4
 * demands that four such calls are redirected.
 */
package com.synoria.edit.mixin;

import com.synoria.edit.DaburaOpenDomain;

import java.util.Comparator;

import net.mcreator.jujutsucrafts.procedures.GetLookPositionProcedure;
import net.mcreator.jujutsucrafts.procedures.LogicAttackPProcedure;
import net.mcreator.jujutsucrafts.procedures.LogicBetrayalPProcedure;
import net.mcreator.jujutsucrafts.procedures.SkillLight3Procedure;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

@Mixin(value = SkillLight3Procedure.class, remap = false)
public class DaburaLightBarrageProjectileTargetMixin {
	/**
	 * The value of the caster's "skill" field that selects the barrage path; it is compared by
	 * exact equality.
	 */
	private static final double BARRAGE_SKILL_ID = 7110.0D;
	/**
	 * A tag key in the entity type registry, tested against each candidate's type.
	 */
	private static final TagKey<EntityType<?>> RANGED_AMMO = TagKey.m_203882_(Registries.f_256939_, new ResourceLocation("forge", "ranged_ammo"));

	// Same look-position search, but projectiles tagged as ranged ammo are never picked as targets.
	@Redirect(method = "execute", at = @At(value = "INVOKE",
			target = "Lnet/mcreator/jujutsucrafts/procedures/GetLookPositionProcedure;execute(Lnet/minecraft/world/level/LevelAccessor;Lnet/minecraft/world/entity/Entity;D)Lnet/minecraft/world/phys/Vec3;"),
			remap = false, require = 4)
	private static Vec3 ignoreRangedAmmoAsBarrageTarget(LevelAccessor world, Entity caster, double reach) {
		if (!DaburaOpenDomain.isAnyDabura(caster) || caster.getPersistentData().m_128459_("skill") != BARRAGE_SKILL_ID) {
			return GetLookPositionProcedure.execute(world, caster, reach);
		}

		Vec3 start = caster.m_20299_(1.0F);
		Vec3 direction = caster.m_20252_(1.0F);
		Vec3 target = start;
		// Two samples per block of reach; for example, reach 30 gives 60 samples.
		int steps = (int) (reach * 2.0D);
		for (int i = 0; i < steps; i++) {
			// i / 2 is integer division, so the samples repeat in pairs at whole-block distances:
			// 0, 0, 1, 1, 2, 2 and so on.
			Vec3 sampledTarget = start.m_82549_(direction.m_82490_(i / 2));
			// Clipping cuts each sample at the first block outline, so the search never reaches
			// past a wall.
			target = caster.m_9236_().m_45547_(new ClipContext(start, sampledTarget, ClipContext.Block.OUTLINE,
					ClipContext.Fluid.NONE, caster)).m_82450_();
			Vec3 sampledPosition = target;
			Entity closestEntity = caster.m_9236_()
					.m_6249_(caster, new AABB(sampledPosition, sampledPosition).m_82400_(2.0D),
							candidate -> !candidate.m_6095_().m_204039_(RANGED_AMMO)
									&& LogicAttackPProcedure.execute(world, caster, candidate)
									&& !LogicBetrayalPProcedure.execute(world, caster, candidate))
					.stream()
					.min(Comparator.comparingDouble(candidate -> candidate.m_20238_(sampledPosition)))
					.orElse(null);
			// The loop returns on the first sample that has a candidate, so nearer samples win
			// over farther ones.
			if (closestEntity != null) {
				return closestEntity.m_20182_();
			}
		}
		// With no hit, this is the last clipped sample; if reach is below 0.5 the loop never runs
		// and the eye position is returned.
		return target;
	}
}
