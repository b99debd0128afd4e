// Stand-in for the host add-on jujutsucrafts' SkillBlackFlashProcedure, only what this mod calls and patches.
package net.mcreator.jujutsucrafts.procedures;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.LevelAccessor;

public class SkillBlackFlashProcedure {
	// The Black Flash skill: a punch at what the user looks at within 4 blocks; a punch that lands is a black flash
	// (BlackFlashProcedure) for 2.5 times 10, counted in cnt10.
	public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
		if (entity == null || world.m_5776_())
			return;
		CompoundTag nbt = entity.getPersistentData();
		if (GetLookEntityProcedure.execute(world, entity, 4.0) instanceof LivingEntity target
				&& RangeAttackPProcedure.hit(world, entity, target, 10.0 * 2.5, target.m_20182_())) {
			nbt.m_128347_("cnt10", nbt.m_128459_("cnt10") + 1.0);
			BlackFlashProcedure.execute(world, x, y, z, entity);
		}
	}
}
