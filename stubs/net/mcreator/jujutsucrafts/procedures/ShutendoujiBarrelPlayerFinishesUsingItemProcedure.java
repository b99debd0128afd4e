// Stand-in for the host add-on jujutsucrafts' ShutendoujiBarrelPlayerFinishesUsingItemProcedure, only what this mod calls and patches.
package net.mcreator.jujutsucrafts.procedures;

import net.mcreator.jujutsucraft.network.JujutsucraftModVariables;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.LevelAccessor;

public class ShutendoujiBarrelPlayerFinishesUsingItemProcedure {
	// Drinking from Shutendouji's barrel: heals 10 and gives a player 500 cursed energy back (up to the maximum); counted in
	// "jjsk_shutendouji_drinks".
	public static void execute(LevelAccessor world, Entity entity, ItemStack itemstack) {
		if (!(entity instanceof LivingEntity living))
			return;
		living.m_21153_(Math.min(living.m_21233_(), living.m_21223_() + 10.0F));
		entity.getPersistentData().m_128347_("jjsk_shutendouji_drinks", entity.getPersistentData().m_128459_("jjsk_shutendouji_drinks") + 1.0);
		entity.getCapability(JujutsucraftModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(vars -> {
			vars.PlayerCursePower = Math.min(vars.PlayerCursePowerMAX, vars.PlayerCursePower + 500.0);
			vars.syncPlayerVariables(entity);
		});
	}
}
