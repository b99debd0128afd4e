// Stand-in for the host add-on jujutsucrafts' WeaponAbilityUsedProcedure, only what this mod calls and patches.
package net.mcreator.jujutsucrafts.procedures;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.LevelAccessor;

public class WeaponAbilityUsedProcedure {
	// Releases a held cursed-tool ability: PRESS_Z cleared, the charge (one step per 10 ticks held, up to 5) kept in cnt6, and
	// the tool's strike (CursedToolsAbility3Procedure) done.
	public static void execute(LevelAccessor world, Entity entity, ItemStack itemstack) {
		if (entity == null)
			return;
		entity.getPersistentData().m_128379_("PRESS_Z", false);
		long held = world.m_46467_() - entity.getPersistentData().m_128454_("jjsk_weapon_ability_start");
		entity.getPersistentData().m_128347_("cnt6", Math.min(5.0, Math.floor(held / 10.0)));
		CursedToolsAbility3Procedure.execute(world, entity, itemstack);
	}
}
