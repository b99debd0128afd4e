// Stand-in for the host add-on jujutsucrafts' MasakadoPhase1TickProcedure, only what this mod calls and patches.
package net.mcreator.jujutsucrafts.procedures;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.LevelAccessor;

public class MasakadoPhase1TickProcedure {
	// Masakado's first phase, every tick: run the current attack ("skill" 1 slash, 2 dash, 3 heavy slash, counted in cnt1),
	// or after the wait cnt_x pick the next one by distance (dash beyond 8 blocks). Skill -999 or less means incapacitated.
	public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
		if (!(entity instanceof Mob mob) || world.m_5776_())
			return;
		CompoundTag nbt = entity.getPersistentData();
		double skill = nbt.m_128459_("skill");
		if (skill == 1.0) {
			MattackProcedure.execute(world, x, y, z, entity);
		} else if (skill == 2.0) {
			MDash1Procedure.execute(x, y, z, entity);
		} else if (skill == 3.0) {
			Mattack3Procedure.execute(world, x, y, z, entity);
		} else if (skill == 0.0) {
			nbt.m_128347_("cnt_x", Math.max(nbt.m_128459_("cnt_x") - 1.0, 0.0));
			LivingEntity target = mob.m_5448_();
			if (target != null && target.m_6084_() && nbt.m_128459_("cnt_x") == 0.0) {
				AIActivePProcedure.face(entity, target.m_146892_());
				nbt.m_128347_("cnt1", 0.0);
				nbt.m_128347_("cnt_attacking", 1.0);
				nbt.m_128347_("skill", GetDistancePProcedure.execute(entity) > 8.0 ? 2.0 : Math.random() < 0.5 ? 1.0 : 3.0);
			}
		}
	}

	// Ends an attack: back to idle, 20 ticks until the next one.
	static void endAttack(Entity entity) {
		CompoundTag nbt = entity.getPersistentData();
		nbt.m_128347_("skill", 0.0);
		nbt.m_128347_("cnt1", 0.0);
		nbt.m_128347_("cnt_attacking", 0.0);
		nbt.m_128347_("cnt_x", 20.0);
	}
}
