// Stand-in for the host add-on jujutsucrafts' CursedToolsAbility3Procedure, only what this mod calls and patches.
package net.mcreator.jujutsucrafts.procedures;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.phys.Vec3;

public class CursedToolsAbility3Procedure {
	// A sharpened cursed tool's strike: 10 plus 2 per charge step (cnt6), times the sharpened bonus 1.3, over a 4-wide cube
	// 2 blocks in front of the wielder.
	public static void execute(LevelAccessor world, Entity entity, ItemStack itemstack) {
		if (entity == null || world.m_5776_())
			return;
		CompoundTag nbt = entity.getPersistentData();
		Vec3 front = entity.m_20182_().m_82549_(entity.m_20154_().m_82490_(2.0));
		nbt.m_128347_("Damage", (10.0 + nbt.m_128459_("cnt6") * 2.0) * 1.3);
		nbt.m_128347_("Range", 4.0);
		nbt.m_128347_("knockback", 0.5);
		nbt.m_128347_("effect", 0.0);
		RangeAttackPProcedure.execute(world, front.f_82479_, front.f_82480_ + 1.0, front.f_82481_, entity);
	}
}
