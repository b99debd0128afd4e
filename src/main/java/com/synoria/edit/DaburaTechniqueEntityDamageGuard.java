/*
 * Shields seven Dabura technique entity types from harm in two ways. When one joins a level where
 * m_5776_ is false, it gets m_20331_(true). Any LivingAttackEvent that targets one of them is
 * cancelled, at HIGHEST priority and with receiveCanceled so that the handler also sees events
 * that are already cancelled.
 */
package com.synoria.edit;

import net.mcreator.jujutsucrafts.entity.EntityDarknessEntity;
import net.mcreator.jujutsucrafts.entity.EntityLightBeam2Entity;
import net.mcreator.jujutsucrafts.entity.EntityLightBeamEntity;
import net.mcreator.jujutsucrafts.entity.EntityLightEntity;
import net.mcreator.jujutsucrafts.entity.EntityLightSpeed2Entity;
import net.mcreator.jujutsucrafts.entity.EntityLightSpeedEntity;
import net.mcreator.jujutsucrafts.entity.EntityMaliceEntity;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "jjsk_synoria_edit")
public final class DaburaTechniqueEntityDamageGuard {
	private DaburaTechniqueEntityDamageGuard() {
	}

	@SubscribeEvent
	public static void makeTechniqueEntityInvulnerable(EntityJoinLevelEvent event) {
		if (!event.getLevel().m_5776_() && isProtectedTechniqueEntity(event.getEntity())) {
			// This flag is set only on join, and only when the level's m_5776_ check is false.
			event.getEntity().m_20331_(true);
		}
	}

	@SubscribeEvent(priority = EventPriority.HIGHEST, receiveCanceled = true)
	public static void cancelTechniqueEntityDamage(LivingAttackEvent event) {
		// Unlike the join handler, this has no level check, so it cancels attacks whatever the
		// level.
		if (isProtectedTechniqueEntity(event.getEntity())) {
			event.setCanceled(true);
		}
	}

	private static boolean isProtectedTechniqueEntity(Entity entity) {
		// Both protections depend on this list, so a technique entity type missing from it gets
		// neither.
		return entity instanceof EntityDarknessEntity
				|| entity instanceof EntityLightBeamEntity
				|| entity instanceof EntityLightBeam2Entity
				|| entity instanceof EntityMaliceEntity
				|| entity instanceof EntityLightEntity
				|| entity instanceof EntityLightSpeedEntity
				|| entity instanceof EntityLightSpeed2Entity;
	}
}
