// Stand-in for the host add-on jujutsucrafts' EntityMaliceOnEntityTickUpdateProcedure, only what this mod calls and patches.
package net.mcreator.jujutsucrafts.procedures;

import net.mcreator.jujutsucraft.procedures.RangeAttackProcedure;
import net.mcreator.jujutsucrafts.entity.EntityMaliceEntity;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;

public class EntityMaliceOnEntityTickUpdateProcedure {
	// Malicious light cross: gathers for 5 ticks (cnt1), then starts and bursts once on its first started tick (cnt3 0 -> 1)
	// over a 6-wide cross with its "Damage" (unless "noAttack"), through the host mod's range attack, then fades after 10 ticks.
	public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
		if (!(entity instanceof EntityMaliceEntity malice) || world.m_5776_())
			return;
		CompoundTag nbt = entity.getPersistentData();
		if (!malice.m_20088_().m_135370_(EntityMaliceEntity.DATA_start)) {
			if (AIActivePProcedure.count(nbt, "cnt1") >= 5.0)
				malice.m_20088_().m_135381_(EntityMaliceEntity.DATA_start, true);
			return;
		}
		if (nbt.m_128459_("cnt3") == 0.0) {
			if (!nbt.m_128471_("noAttack")) {
				nbt.m_128347_("Range", 6.0);
				nbt.m_128347_("knockback", 0.4);
				RangeAttackProcedure.execute(world, x, y + 1.0, z, entity);
			}
			nbt.m_128347_("cnt3", 1.0);
		} else if (AIActivePProcedure.count(nbt, "cnt3") > 10.0) {
			entity.m_146870_();
		}
	}
}
