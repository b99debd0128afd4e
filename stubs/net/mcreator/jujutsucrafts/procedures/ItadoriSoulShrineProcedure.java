// Stand-in for the host add-on jujutsucrafts' ItadoriSoulShrineProcedure, only what this mod calls and patches.
package net.mcreator.jujutsucrafts.procedures;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.phys.Vec3;

public class ItadoriSoulShrineProcedure {
	// Soul Shrine: strikes the soul of everything in a 10-wide cube where the user looks (up to 16 blocks) for 20.
	public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
		if (entity == null || world.m_5776_())
			return;
		CompoundTag nbt = entity.getPersistentData();
		Vec3 at = GetLookPositionProcedure.execute(world, entity, 16.0);
		nbt.m_128347_("Damage", 20.0);
		nbt.m_128347_("Range", 10.0);
		nbt.m_128347_("knockback", 0.0);
		nbt.m_128347_("effect", 0.0);
		RangeAttackPProcedure.execute(world, at.f_82479_, at.f_82480_ + 1.0, at.f_82481_, entity);
	}
}
