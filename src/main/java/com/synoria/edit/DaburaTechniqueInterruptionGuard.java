/*
 * Guards the relativistic kick, skill 7119, against interruption. shouldPreserveDuringStun tells
 * callers whether a stunned living entity's technique should be kept. The attack handler cancels
 * attacks that have a causing entity while the target is in skill 7119 with the CURSED_TECHNIQUE
 * effect. Both skip entities that are a Dabura variant but not the full Dabura.
 */
package com.synoria.edit;

import net.mcreator.jujutsucraft.init.JujutsucraftModMobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "jjsk_synoria_edit")
public final class DaburaTechniqueInterruptionGuard {
	private static final double RELATIVISTIC_KICK_SKILL_ID = 7_119.0D;

	private DaburaTechniqueInterruptionGuard() {
	}

	public static boolean shouldPreserveDuringStun(Entity entity) {
		// The entity must be living, must have CURSED_TECHNIQUE, and must not have
		// CANCEL_CURSED_TECHNIQUE.
		if (!(entity instanceof LivingEntity living)
				|| isLockedPreAwakeningDabura(entity)
				|| !living.m_21023_(JujutsucraftModMobEffects.CURSED_TECHNIQUE.get())
				|| living.m_21023_(JujutsucraftModMobEffects.CANCEL_CURSED_TECHNIQUE.get())) {
			return false;
		}
		double skill = entity.getPersistentData().m_128459_("skill");
		return skill == RELATIVISTIC_KICK_SKILL_ID;
	}

	@SubscribeEvent(priority = EventPriority.HIGHEST)
	public static void protectRelativisticKickBeforeGenericDamageHandling(LivingAttackEvent event) {
		LivingEntity target = event.getEntity();
		// Events that are already cancelled and damage whose m_7639_ is null are let through, so
		// damage with no causing entity still lands during the kick.
		if (event.isCanceled() || isLockedPreAwakeningDabura(target) || event.getSource().m_7639_() == null
				|| !target.m_21023_(JujutsucraftModMobEffects.CURSED_TECHNIQUE.get())) {
			return;
		}
		// Unlike shouldPreserveDuringStun, this check does not look at CANCEL_CURSED_TECHNIQUE.
		if (target.getPersistentData().m_128459_("skill") == RELATIVISTIC_KICK_SKILL_ID) {
			event.setCanceled(true);
		}
	}

	// A Dabura variant that is not yet the full Dabura gets no protection.
	private static boolean isLockedPreAwakeningDabura(Entity entity) {
		return DaburaOpenDomain.isAnyDabura(entity) && !DaburaOpenDomain.isDabura(entity);
	}
}
