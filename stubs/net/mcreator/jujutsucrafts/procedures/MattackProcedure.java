// Stand-in for the host add-on jujutsucrafts' MattackProcedure, only what this mod calls and patches.
package net.mcreator.jujutsucrafts.procedures;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.phys.Vec3;

public class MattackProcedure {
	// Masakado's slash, one tick (cnt1): a 4-wide hit of 8 just in front at tick 12, done at tick 20.
	public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
		if (entity == null)
			return;
		CompoundTag nbt = entity.getPersistentData();
		double tick = AIActivePProcedure.count(nbt, "cnt1");
		if (tick == 12.0) {
			Vec3 front = entity.m_20182_().m_82549_(entity.m_20154_().m_82490_(1.5));
			nbt.m_128347_("Damage", 8.0);
			nbt.m_128347_("Range", 4.0);
			nbt.m_128347_("knockback", 0.5);
			nbt.m_128347_("effect", 0.0);
			RangeAttackPProcedure.execute(world, front.f_82479_, front.f_82480_ + 1.0, front.f_82481_, entity);
		} else if (tick >= 20.0) {
			MasakadoPhase1TickProcedure.endAttack(entity);
		}
	}
}
