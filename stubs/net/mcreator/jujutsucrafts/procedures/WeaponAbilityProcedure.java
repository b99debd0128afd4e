// Stand-in for the host add-on jujutsucrafts' WeaponAbilityProcedure, only what this mod calls and patches.
package net.mcreator.jujutsucrafts.procedures;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.LevelAccessor;

public class WeaponAbilityProcedure {
	// Starts holding a cursed tool's ability: PRESS_Z set and the charge cnt6 cleared until the use is released.
	public static void execute(LevelAccessor world, Entity entity, ItemStack itemstack) {
		if (entity == null)
			return;
		entity.getPersistentData().m_128379_("PRESS_Z", true);
		entity.getPersistentData().m_128347_("cnt6", 0.0);
		entity.getPersistentData().m_128356_("jjsk_weapon_ability_start", world.m_46467_());
	}
}
