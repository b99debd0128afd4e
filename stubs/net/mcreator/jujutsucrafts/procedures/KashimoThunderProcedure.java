// Stand-in for the host add-on jujutsucrafts' KashimoThunderProcedure, only what this mod calls and patches.
package net.mcreator.jujutsucrafts.procedures;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.phys.Vec3;

public class KashimoThunderProcedure {
	// Kashimo's Thunderbolt, one tick (cnt3): charge for 30 ticks, the strike point fixed once (cnt4) as the look position
	// unless already stored in x_pos/y_pos/z_pos, a 6-wide bolt of 20 there at tick 30, done at tick 40.
	public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
		if (entity == null || world.m_5776_())
			return;
		CompoundTag nbt = entity.getPersistentData();
		double tick = AIActivePProcedure.count(nbt, "cnt3");
		if (tick >= 29.0 && nbt.m_128459_("cnt4") == 0.0) {
			Vec3 at = GetLookPositionProcedure.execute(world, entity, 48.0);
			nbt.m_128347_("x_pos", at.f_82479_);
			nbt.m_128347_("y_pos", at.f_82480_);
			nbt.m_128347_("z_pos", at.f_82481_);
			nbt.m_128347_("cnt4", 1.0);
		}
		if (tick == 30.0) {
			nbt.m_128347_("Damage", 20.0);
			nbt.m_128347_("Range", 6.0);
			nbt.m_128347_("knockback", 0.5);
			RangeAttackPProcedure.execute(world, nbt.m_128459_("x_pos"), nbt.m_128459_("y_pos") + 1.0, nbt.m_128459_("z_pos"), entity);
		} else if (tick >= 40.0) {
			AIActivePProcedure.finish(entity);
		}
	}
}
