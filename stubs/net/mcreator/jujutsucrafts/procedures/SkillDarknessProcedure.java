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
	// Darkness (skill 7115), one tick, counted in cnt1: on the first tick an EntityDarknessEntity owned by the caster appears where
	// it looks, still starting up (not "active"). While PRESS_Z is held the charge cnt6 grows (up to 5) and the caster's darkness
	// waits in its startup (its cnt1 held at 0), growing with the charge (cnt6, Damage 10 + 2 * cnt6); the cast ends 20 ticks after
	// the release (cnt2).
	public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
		if (entity == null)
			return;
		CompoundTag nbt = entity.getPersistentData();
		double tick = AIActivePProcedure.count(nbt, "cnt1");
		if (tick == 1.0 && world instanceof Level level) {
			Vec3 at = GetLookPositionProcedure.execute(world, entity, 12.0);
			EntityDarknessEntity darkness = AIActivePProcedure.summon(level, JujutsucraftsModEntities.ENTITY_DARKNESS.get(), entity, at);
			darkness.getPersistentData().m_128347_("Damage", 10.0 + nbt.m_128459_("cnt6") * 2.0);
			level.m_7967_(darkness);
		}
		if (nbt.m_128471_("PRESS_Z") && nbt.m_128459_("cnt2") == 0.0) {
			nbt.m_128347_("cnt6", Math.min(5.0, nbt.m_128459_("cnt6") + 0.25));
			for (EntityDarknessEntity darkness : world.m_6443_(EntityDarknessEntity.class, entity.m_20191_().m_82400_(16.0),
					d -> d.getPersistentData().m_128461_("OWNER_UUID").equals(entity.m_20149_()))) {
				darkness.getPersistentData().m_128347_("cnt1", 0.0);
				darkness.getPersistentData().m_128347_("cnt6", nbt.m_128459_("cnt6"));
				darkness.getPersistentData().m_128347_("Damage", 10.0 + nbt.m_128459_("cnt6") * 2.0);
			}
		} else if (nbt.m_128459_("cnt2") == 0.0) {
			nbt.m_128347_("cnt2", tick);
		} else if (tick >= nbt.m_128459_("cnt2") + 20.0) {
			AIActivePProcedure.finish(entity);
		}
	}
}
