// Stand-in for the host add-on jujutsucrafts' LogicStartPProcedure, only what this mod calls and patches.
package net.mcreator.jujutsucrafts.procedures;

import net.mcreator.jujutsucraft.init.JujutsucraftModMobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

public class LogicStartPProcedure {
	// May the NPC start a new technique now: idle, no technique running, no cooldown.
	public static boolean execute(Entity entity) {
		return entity instanceof LivingEntity living && living.m_6084_()
				&& entity.getPersistentData().m_128459_("skill") == 0.0
				&& !living.m_21023_(JujutsucraftModMobEffects.CURSED_TECHNIQUE.get())
				&& !living.m_21023_(JujutsucraftModMobEffects.COOLDOWN_TIME.get());
	}
}
