// Stand-in for the host add-on jujutsucrafts' ItadoriSkillProcedure, only what this mod calls and patches.
package net.mcreator.jujutsucrafts.procedures;

import net.mcreator.jujutsucraft.init.JujutsucraftModMobEffects;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.LevelAccessor;

public class ItadoriSkillProcedure {
	// Uses slot globalId % 2100 of the Itadori (Modulo) kit: selects it as "skill" under the cursed-technique effect; Dismantle
	// (11) and Divine Flame: Open (12) run as the host mod's skills 105 and 107; Black Flash (2), Soul Shrine (7) and the
	// Open's flame strike at once. False for a slot the kit does not have.
	public static boolean execute(LevelAccessor world, double x, double y, double z, LivingEntity entity, int globalId) {
		int slot = Math.floorMod(globalId, 2100);
		if (entity == null || !ItadoriProcedure.hasSlot(slot))
			return false;
		entity.getPersistentData().m_128347_("skill", slot == 11 ? 105 : slot == 12 ? 107 : globalId);
		entity.m_7292_(new MobEffectInstance(JujutsucraftModMobEffects.CURSED_TECHNIQUE.get(), 20, 0, false, false));
		if (slot == 2)
			SkillBlackFlashProcedure.execute(world, x, y, z, entity);
		else if (slot == 7)
			ItadoriSoulShrineProcedure.execute(world, x, y, z, entity);
		else if (slot == 12)
			divineFlame(world, entity);
		return true;
	}

	// The Open's flame where the user looks (up to 16 blocks): burns the terrain (BlockRange 3, BlockDamage 10) and hurts for 15.
	private static void divineFlame(LevelAccessor world, LivingEntity entity) {
		net.minecraft.nbt.CompoundTag nbt = entity.getPersistentData();
		net.minecraft.world.phys.Vec3 at = GetLookPositionProcedure.execute(world, entity, 16.0);
		nbt.m_128347_("BlockRange", 3.0);
		nbt.m_128347_("BlockDamage", 10.0);
		net.mcreator.jujutsucraft.procedures.BlockDestroyAllDirectionProcedure.execute(world, at.f_82479_, at.f_82480_, at.f_82481_, entity);
		nbt.m_128347_("Damage", 15.0);
		nbt.m_128347_("Range", 6.0);
		RangeAttackPProcedure.execute(world, at.f_82479_, at.f_82480_ + 1.0, at.f_82481_, entity);
	}
}
