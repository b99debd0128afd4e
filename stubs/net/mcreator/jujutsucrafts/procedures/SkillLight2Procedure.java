// Stand-in for the host add-on jujutsucrafts' SkillLight2Procedure, only what this mod calls and patches.
package net.mcreator.jujutsucrafts.procedures;

import net.mcreator.jujutsucrafts.entity.EntityLightBeamEntity;
import net.mcreator.jujutsucrafts.init.JujutsucraftsModEntities;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;

public class SkillLight2Procedure {
	// Scattered light (skill 7109), one tick, counted in cnt1: at tick 10 three light beams split 15 degrees apart from the
	// caster's eyes, each made the caster's ranged ammo; the cast ends at tick 20.
	public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
		if (entity == null)
			return;
		CompoundTag nbt = entity.getPersistentData();
		double tick = AIActivePProcedure.count(nbt, "cnt1");
		if (tick == 10.0 && world instanceof Level level) {
			int length = (int) Math.ceil(70.0 + Math.min(nbt.m_128459_("cnt6"), 5.0) * 15.0);
			for (int i = -1; i <= 1; i++) {
				EntityLightBeamEntity beam = JujutsucraftsModEntities.ENTITY_LIGHT_BEAM.get().m_20615_(level);
				beam.m_7678_(entity.m_146892_().f_82479_, entity.m_146892_().f_82480_, entity.m_146892_().f_82481_, entity.m_146908_(), entity.m_146909_());
				beam.getPersistentData().m_128347_("Damage", 10.0);
				SetRangedAmmoPProcedure.execute(entity, beam);
				beam.aim(entity.m_146908_() + i * 15.0F, entity.m_146909_(), length);
				level.m_7967_(beam);
			}
		} else if (tick >= 20.0) {
			AIActivePProcedure.finish(entity);
		}
	}
}
