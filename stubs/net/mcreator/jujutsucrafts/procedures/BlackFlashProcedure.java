// Stand-in for the host add-on jujutsucrafts' BlackFlashProcedure, only what this mod calls and patches.
package net.mcreator.jujutsucrafts.procedures;

import net.mcreator.jujutsucraft.network.JujutsucraftModVariables;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;

public class BlackFlashProcedure {
	// After a black flash: the user's count "cnt_black_flash" rises and a player gets 100 cursed energy back (up to the maximum).
	public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
		if (entity == null)
			return;
		entity.getPersistentData().m_128347_("cnt_black_flash", entity.getPersistentData().m_128459_("cnt_black_flash") + 1.0);
		entity.getCapability(JujutsucraftModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(vars -> {
			vars.PlayerCursePower = Math.min(vars.PlayerCursePowerMAX, vars.PlayerCursePower + 100.0);
			vars.syncPlayerVariables(entity);
		});
	}
}
