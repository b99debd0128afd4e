// Stand-in for the host add-on jujutsucrafts' ItadoriSkillProcedure, only what this mod calls and patches.
package net.mcreator.jujutsucrafts.procedures;

import net.mcreator.jujutsucraft.init.JujutsucraftModMobEffects;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.LevelAccessor;

public class ItadoriSkillProcedure {
	// Uses slot globalId % 2100 of the Itadori (Modulo) kit: selects it as "skill" under the cursed-technique effect; Black Flash
	// (2) and Soul Shrine (7) strike at once. False for a slot the kit does not have.
	public static boolean execute(LevelAccessor world, double x, double y, double z, LivingEntity entity, int globalId) {
		int slot = Math.floorMod(globalId, 2100);
		if (entity == null || !ItadoriProcedure.hasSlot(slot))
			return false;
		entity.getPersistentData().m_128347_("skill", globalId);
		entity.m_7292_(new MobEffectInstance(JujutsucraftModMobEffects.CURSED_TECHNIQUE.get(), 20, 0, false, false));
		if (slot == 2)
			SkillBlackFlashProcedure.execute(world, x, y, z, entity);
		else if (slot == 7)
			ItadoriSoulShrineProcedure.execute(world, x, y, z, entity);
		return true;
	}
}
