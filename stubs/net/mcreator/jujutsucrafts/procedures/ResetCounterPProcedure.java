// Stand-in for the host add-on jujutsucrafts' ResetCounterPProcedure, only what this mod calls and patches.
package net.mcreator.jujutsucrafts.procedures;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;

public class ResetCounterPProcedure {
	// Clears a caster's technique counters cnt1..cnt10 (the callers set "skill" themselves).
	public static void execute(Entity entity) {
		if (entity == null)
			return;
		CompoundTag nbt = entity.getPersistentData();
		for (int i = 1; i <= 10; i++)
			nbt.m_128347_("cnt" + i, 0.0);
	}
}
