// Stand-in for the host add-on jujutsucrafts' AIDomainLogicPProcedure, only what this mod calls and patches.
package net.mcreator.jujutsucrafts.procedures;

import net.mcreator.jujutsucraft.init.JujutsucraftModMobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.LevelAccessor;

public class AIDomainLogicPProcedure {
	// Does the NPC's AI want its domain: against a target's domain, below 40% health, or now and then (5% of the picks).
	public static boolean execute(LevelAccessor world, double x, double y, double z, Entity entity) {
		if (!(entity instanceof Mob mob) || mob.m_5448_() == null)
			return false;
		LivingEntity target = mob.m_5448_();
		double targetSkill = target.getPersistentData().m_128459_("skill");
		return target.m_21023_(JujutsucraftModMobEffects.DOMAIN_EXPANSION.get()) || targetSkill > 0.0 && targetSkill % 100.0 == 20.0
				|| mob.m_21223_() < mob.m_21233_() * 0.4F || Math.random() < 0.05;
	}
}
