// Stand-in for the host add-on jujutsucrafts' EntityLightSpeed2OnEntityTickUpdateProcedure, only what this mod calls and patches.
package net.mcreator.jujutsucrafts.procedures;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;

public class EntityLightSpeed2OnEntityTickUpdateProcedure {
	// Relativistic kick, impact: on its first tick a 6-wide blow of 12 (plus a fifth per charge step cnt6) with knockback,
	// then it fades after 5 ticks.
	public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
		if (entity == null || world.m_5776_())
			return;
		CompoundTag nbt = entity.getPersistentData();
		double tick = AIActivePProcedure.count(nbt, "cnt1");
		if (tick == 1.0) {
			nbt.m_128347_("Damage", 12.0 * (1.0 + nbt.m_128459_("cnt6") * 0.2));
			nbt.m_128347_("Range", 6.0);
			nbt.m_128347_("knockback", 1.5);
			RangeAttackPProcedure.execute(world, x, y + 1.0, z, entity);
		} else if (tick > 5.0) {
			entity.m_146870_();
		}
	}
}
