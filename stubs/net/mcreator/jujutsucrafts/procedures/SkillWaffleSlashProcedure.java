// Stand-in for the host add-on jujutsucrafts' SkillWaffleSlashProcedure, only what this mod calls and patches.
package net.mcreator.jujutsucrafts.procedures;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.phys.Vec3;

public class SkillWaffleSlashProcedure {
	// Waffle slash: a crossed cut of 14 over a 6-wide cube 3 blocks in front of the user.
	public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
		if (entity == null || world.m_5776_())
			return;
		CompoundTag nbt = entity.getPersistentData();
		Vec3 front = new Vec3(x, y, z).m_82549_(entity.m_20154_().m_82490_(3.0));
		nbt.m_128347_("Damage", 14.0);
		nbt.m_128347_("Range", 6.0);
		nbt.m_128347_("knockback", 0.3);
		nbt.m_128347_("effect", 0.0);
		RangeAttackPProcedure.execute(world, front.f_82479_, front.f_82480_ + 1.0, front.f_82481_, entity);
	}
}
