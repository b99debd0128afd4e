// Stand-in for the host add-on jujutsucrafts' MasakadoPhase2Procedure, only what this mod calls and patches.
package net.mcreator.jujutsucrafts.procedures;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;

public class MasakadoPhase2Procedure {
	// Masakado's second phase (below half health): the first phase's attacks with half the wait between them.
	public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
		if (entity == null || world.m_5776_())
			return;
		double wait = entity.getPersistentData().m_128459_("cnt_x");
		if (wait > 10.0)
			entity.getPersistentData().m_128347_("cnt_x", 10.0);
		MasakadoPhase1TickProcedure.execute(world, x, y, z, entity);
	}
}
