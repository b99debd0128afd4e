// Stand-in for the host add-on jujutsucrafts' LogicConfilmDomainPProcedure, only what this mod calls and patches.
package net.mcreator.jujutsucrafts.procedures;

import net.mcreator.jujutsucraft.init.JujutsucraftModMobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.LevelAccessor;

public class LogicConfilmDomainPProcedure {
	// Can the caster expand its domain now: alive, no domain up or being cast, not unstable.
	public static boolean execute(LevelAccessor world, double x, double y, double z, Entity entity) {
		return entity instanceof LivingEntity living && living.m_6084_()
				&& !living.m_21023_(JujutsucraftModMobEffects.DOMAIN_EXPANSION.get())
				&& !living.m_21023_(JujutsucraftModMobEffects.UNSTABLE.get())
				&& entity.getPersistentData().m_128459_("skill_domain") == 0.0;
	}
}
