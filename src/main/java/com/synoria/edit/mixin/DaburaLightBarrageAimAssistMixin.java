/*
 * Re-aims a light beam from its owner's view on the first active tick of a beam flagged as the aim
 * anchor. It finds the owner by the stored UUID and builds a line along the owner's look vector,
 * with a length that scales with charge. It then picks the nearest attackable, non-allied entity
 * whose box meets that line, or falls back to the end of the line. The yaw, pitch and length are
 * written into the beam's synced data before the original tick procedure runs.
 * DaburaSplitLightMarkerMixin sets the anchor flag.
 */
package com.synoria.edit.mixin;

import java.util.Comparator;
import java.util.UUID;

import net.mcreator.jujutsucrafts.entity.EntityLightBeamEntity;
import net.mcreator.jujutsucrafts.procedures.EntityLightBeamOnEntityTickUpdateProcedure;
import net.mcreator.jujutsucrafts.procedures.LogicAttackPProcedure;
import net.mcreator.jujutsucrafts.procedures.LogicBetrayalPProcedure;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = EntityLightBeamOnEntityTickUpdateProcedure.class, remap = false)
public class DaburaLightBarrageAimAssistMixin {
	/**
	 * Padding in blocks added on every side, both to the search box around the line and to each
	 * candidate's box before the line-intersection test.
	 */
	private static final double AIM_TOLERANCE = 1.0D;

	// On the first tick of the anchor beam, points it at the nearest valid target along the owner's view line.
	@Inject(method = "execute", at = @At("HEAD"), remap = false)
	private static void alignOneBarrageBeamWithCrosshair(LevelAccessor world, double x, double y, double z, Entity entity, CallbackInfo ci) {
		// Returns early unless the beam is the anchor, may attack, has started, has cnt3 at 0 and
		// is running on a server level. As a result, only one beam per cast is adjusted, and only
		// once.
		if (!(entity instanceof EntityLightBeamEntity beam) || !entity.getPersistentData().m_128471_("jjsk_dabura_split_light_aim_anchor")
				|| entity.getPersistentData().m_128471_("noAttack") || !beam.m_20088_().m_135370_(EntityLightBeamEntity.DATA_start)
				|| entity.getPersistentData().m_128459_("cnt3") != 0.0D || !(world instanceof ServerLevel serverLevel)) {
			return;
		}

		Entity owner = findOwner(serverLevel, entity.getPersistentData().m_128461_("OWNER_UUID"));
		if (owner == null) {
			return;
		}

		// Charge is capped at 5, so length runs from 70 to 145; for example, cnt6 of 2.4 gives
		// ceil(70 + 36) = 106.
		double charge = Math.min(entity.getPersistentData().m_128459_("cnt6"), 5.0D);
		int length = (int) Math.ceil(70.0D + charge * 15.0D);
		Vec3 start = owner.m_146892_();
		Vec3 end = start.m_82549_(owner.m_20154_().m_82490_(length));
		// This box is only a coarse filter. The clip test in the predicate keeps only the
		// candidates that the line actually crosses.
		AABB beamLine = new AABB(start, end).m_82400_(AIM_TOLERANCE);
		// The nearest candidate is chosen by squared distance to the owner, and the aim point is
		// the centre of its box.
		Vec3 target = owner.m_9236_()
				.m_6249_(owner, beamLine, candidate -> LogicAttackPProcedure.execute(world, entity, candidate)
						&& !LogicBetrayalPProcedure.execute(world, entity, candidate)
						&& candidate.m_20191_().m_82400_(AIM_TOLERANCE).m_82371_(start, end).isPresent())
				.stream()
				.min(Comparator.comparingDouble(candidate -> candidate.m_20280_(owner)))
				.map(candidate -> candidate.m_20191_().m_82399_())
				.orElse(end);

		Vec3 delta = target.m_82492_(x, y, z);
		double horizontal = Math.sqrt(delta.f_82479_ * delta.f_82479_ + delta.f_82481_ * delta.f_82481_);
		// A near-zero offset gives atan2 no usable direction, so the beam keeps its current
		// angles.
		if (delta.m_82556_() <= 1.0E-8D) {
			return;
		}
		// Angles are rounded to whole degrees; for example, a target straight along +x gives yaw
		// -90 and pitch 0.
		int yaw = (int) Math.round(Math.toDegrees(Math.atan2(-delta.f_82479_, delta.f_82481_)));
		int pitch = (int) Math.round(Math.toDegrees(Math.atan2(-delta.f_82480_, horizontal)));

		beam.m_20088_().m_135381_(EntityLightBeamEntity.DATA_yaw, yaw);
		beam.m_20088_().m_135381_(EntityLightBeamEntity.DATA_pitch, pitch);
		beam.m_20088_().m_135381_(EntityLightBeamEntity.DATA_length, length);
	}

	/**
	 * An empty or malformed UUID string yields null instead of throwing, because UUID.fromString
	 * rejects bad input with IllegalArgumentException.
	 */
	private static Entity findOwner(ServerLevel level, String uuid) {
		try {
			return uuid.isEmpty() ? null : level.m_8791_(UUID.fromString(uuid));
		} catch (IllegalArgumentException ignored) {
			return null;
		}
	}
}
