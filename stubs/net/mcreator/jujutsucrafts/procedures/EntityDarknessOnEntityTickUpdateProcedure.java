// Stand-in for the host add-on jujutsucrafts' EntityDarknessOnEntityTickUpdateProcedure, only what this mod calls and patches.
package net.mcreator.jujutsucrafts.procedures;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;

public class EntityDarknessOnEntityTickUpdateProcedure {
	// The darkness' life, counted in cnt1: 10 ticks of startup ("active" false), then its AI pulls and hurts (AIDarknessProcedure)
	// until it fades after 200 ticks.
	public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
		if (entity == null || world.m_5776_())
			return;
		CompoundTag nbt = entity.getPersistentData();
		double tick = AIActivePProcedure.count(nbt, "cnt1");
		if (tick >= 10.0)
			nbt.m_128379_("active", true);
		if (nbt.m_128471_("active"))
			AIDarknessProcedure.execute(world, x, y, z, entity);
		if (tick >= 200.0)
			entity.m_146870_();
	}
}
