// Stand-in for the host add-on jujutsucrafts' SkillMalice3Procedure, only what this mod calls and patches.
package net.mcreator.jujutsucrafts.procedures;

import net.mcreator.jujutsucrafts.entity.EntityLightBeam2Entity;
import net.mcreator.jujutsucrafts.init.JujutsucraftsModEntities;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.phys.Vec3;

public class SkillMalice3Procedure {
	// Binding light (skill 7107), one tick, counted in cnt3: aim along the look ray, at tick 6 throw the binding light
	// (an EntityLightBeam2Entity holding the looked-at entity), keep its tether end on the look position, end at tick 20.
	public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
		if (entity == null)
			return;
		CompoundTag nbt = entity.getPersistentData();
		double tick = AIActivePProcedure.count(nbt, "cnt3");
		if (tick < 6.0) {
			AIActivePProcedure.face(entity, GetLookPositionProcedure.execute(world, entity, 24.0));
		} else if (tick == 6.0 && world instanceof Level level) {
			Entity bound = GetLookEntityProcedure.execute(world, entity, 24.0);
			Vec3 at = bound != null ? bound.m_20182_() : GetLookPositionProcedure.execute(world, entity, 24.0);
			EntityLightBeam2Entity binding = AIActivePProcedure.summon(level, JujutsucraftsModEntities.ENTITY_LIGHT_BEAM_2.get(), entity, at);
			binding.getPersistentData().m_128347_("Damage", 6.0);
			if (bound != null)
				binding.getPersistentData().m_128359_("TARGET_UUID", bound.m_20148_().toString());
			level.m_7967_(binding);
			if (bound instanceof LivingEntity living)
				RangeAttackPProcedure.hit(world, binding, living, 6.0, at);
		} else if (tick < 20.0) {
			Vec3 end = GetLookPositionProcedure.execute(world, entity, 24.0);
			nbt.m_128347_("x_pos", end.f_82479_);
			nbt.m_128347_("y_pos", end.f_82480_);
			nbt.m_128347_("z_pos", end.f_82481_);
		} else {
			AIActivePProcedure.finish(entity);
		}
	}
}
