// Stand-in for the host add-on jujutsucrafts' GetDistancePProcedure, only what this mod calls and patches.
package net.mcreator.jujutsucrafts.procedures;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;

public class GetDistancePProcedure {
	// Distance from a mob to its current target; 0 without a target.
	public static double execute(Entity entity) {
		if (entity instanceof Mob mob) {
			LivingEntity target = mob.m_5448_();
			if (target != null)
				return Math.sqrt(entity.m_20280_(target));
		}
		return 0.0;
	}
}
