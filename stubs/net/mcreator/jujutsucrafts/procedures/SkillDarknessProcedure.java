// Stand-in for the host add-on jujutsucrafts' SkillDarknessProcedure, only what this mod calls and patches.
package net.mcreator.jujutsucrafts.procedures;

import net.mcreator.jujutsucrafts.entity.EntityDarknessEntity;
import net.mcreator.jujutsucrafts.init.JujutsucraftsModEntities;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.phys.Vec3;

public class SkillDarknessProcedure {
	// Darkness (skill 7115), one tick, counted in cnt1: charge cnt6 (up to 5) while PRESS_Z is held, then once (cnt2) spawn an
	// EntityDarknessEntity owned by the caster where it looks; the cast ends 20 ticks after the darkness appeared.
	public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
		if (entity == null)
			return;
		CompoundTag nbt = entity.getPersistentData();
		double tick = AIActivePProcedure.count(nbt, "cnt1");
		if (nbt.m_128471_("PRESS_Z") && nbt.m_128459_("cnt2") == 0.0) {
			nbt.m_128347_("cnt6", Math.min(5.0, nbt.m_128459_("cnt6") + 0.25));
		} else if (nbt.m_128459_("cnt2") == 0.0 && world instanceof Level level) {
			nbt.m_128347_("cnt2", tick);
			Vec3 at = GetLookPositionProcedure.execute(world, entity, 12.0);
			EntityDarknessEntity darkness = AIActivePProcedure.summon(level, JujutsucraftsModEntities.ENTITY_DARKNESS.get(), entity, at);
			darkness.getPersistentData().m_128347_("Damage", 10.0 + nbt.m_128459_("cnt6") * 2.0);
			level.m_7967_(darkness);
		} else if (tick >= nbt.m_128459_("cnt2") + 20.0) {
			AIActivePProcedure.finish(entity);
		}
	}
}
