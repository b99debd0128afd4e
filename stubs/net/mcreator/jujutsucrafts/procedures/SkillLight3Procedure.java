// Stand-in for the host add-on jujutsucrafts' SkillLight3Procedure, only what this mod calls and patches.
package net.mcreator.jujutsucrafts.procedures;

import net.mcreator.jujutsucrafts.entity.EntityLightEntity;
import net.mcreator.jujutsucrafts.init.JujutsucraftsModEntities;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.phys.Vec3;

public class SkillLight3Procedure {
	// Light barrage (skill 7110), one tick, counted in cnt1: four light strikes (ticks 4, 8, 12, 16), each at the caster's
	// look position, hurting what is there; the cast ends at tick 20.
	public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
		if (entity == null)
			return;
		CompoundTag nbt = entity.getPersistentData();
		double tick = AIActivePProcedure.count(nbt, "cnt1");
		if (tick == 4.0) {
			strike(world, entity, GetLookPositionProcedure.execute(world, entity, 32.0));
		} else if (tick == 8.0) {
			strike(world, entity, GetLookPositionProcedure.execute(world, entity, 32.0));
		} else if (tick == 12.0) {
			strike(world, entity, GetLookPositionProcedure.execute(world, entity, 32.0));
		} else if (tick == 16.0) {
			strike(world, entity, GetLookPositionProcedure.execute(world, entity, 32.0));
		} else if (tick >= 20.0) {
			AIActivePProcedure.finish(entity);
		}
	}

	// One strike: a short-lived light at the point and a 3-wide hit of 8 there.
	private static void strike(LevelAccessor world, Entity entity, Vec3 at) {
		CompoundTag nbt = entity.getPersistentData();
		nbt.m_128347_("Damage", 8.0);
		nbt.m_128347_("Range", 3.0);
		nbt.m_128347_("knockback", 0.2);
		RangeAttackPProcedure.execute(world, at.f_82479_, at.f_82480_ + 0.5, at.f_82481_, entity);
		if (world instanceof Level level) {
			EntityLightEntity light = AIActivePProcedure.summon(level, JujutsucraftsModEntities.ENTITY_LIGHT.get(), entity, at);
			level.m_7967_(light);
		}
	}
}
