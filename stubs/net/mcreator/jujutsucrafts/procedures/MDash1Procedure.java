// Stand-in for the host add-on jujutsucrafts' MDash1Procedure, only what this mod calls and patches.
package net.mcreator.jujutsucrafts.procedures;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.phys.Vec3;

public class MDash1Procedure {
	// Masakado's dash, one tick (cnt1): rushes at the target until tick 14, hits a 3-wide area around itself for 8 at tick 14,
	// done at tick 20.
	public static void execute(double x, double y, double z, Entity entity) {
		if (entity == null)
			return;
		CompoundTag nbt = entity.getPersistentData();
		double tick = AIActivePProcedure.count(nbt, "cnt1");
		if (tick < 14.0 && entity instanceof Mob mob && mob.m_5448_() != null) {
			Vec3 rush = mob.m_5448_().m_20182_().m_82546_(entity.m_20182_()).m_82541_();
			entity.m_20256_(new Vec3(rush.f_82479_ * 1.5, entity.m_20184_().f_82480_, rush.f_82481_ * 1.5));
		} else if (tick == 14.0) {
			nbt.m_128347_("Damage", 8.0);
			nbt.m_128347_("Range", 3.0);
			nbt.m_128347_("knockback", 1.0);
			nbt.m_128347_("effect", 0.0);
			RangeAttackPProcedure.execute(entity.m_9236_(), x, y + 1.0, z, entity);
		} else if (tick >= 20.0) {
			MasakadoPhase1TickProcedure.endAttack(entity);
		}
	}
}
