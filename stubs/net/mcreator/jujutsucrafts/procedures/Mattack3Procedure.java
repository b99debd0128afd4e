// Stand-in for the host add-on jujutsucrafts' Mattack3Procedure, only what this mod calls and patches.
package net.mcreator.jujutsucrafts.procedures;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.phys.Vec3;

public class Mattack3Procedure {
	// Masakado's heavy slash, one tick (cnt1): a 5-wide hit of 14 in front at tick 13, done at tick 25.
	public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
		if (entity == null)
			return;
		CompoundTag nbt = entity.getPersistentData();
		double tick = AIActivePProcedure.count(nbt, "cnt1");
		if (tick == 13.0) {
			Vec3 front = entity.m_20182_().m_82549_(entity.m_20154_().m_82490_(2.0));
			nbt.m_128347_("Damage", 14.0);
			nbt.m_128347_("Range", 5.0);
			nbt.m_128347_("knockback", 1.0);
			nbt.m_128347_("effect", 0.0);
			RangeAttackPProcedure.execute(world, front.f_82479_, front.f_82480_ + 1.0, front.f_82481_, entity);
		} else if (tick >= 25.0) {
			MasakadoPhase1TickProcedure.endAttack(entity);
		}
	}
}
