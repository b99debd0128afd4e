/*
 * Stops two NPC types from dying before they can transform at a health threshold. Damage is
 * trimmed at LOWEST priority, after other handlers have set the amount, so a hit leaves health
 * just under the threshold. A death that still happens is cancelled at HIGHEST priority and health
 * is reset to the same point. Dabura is always covered, Sukuna Fushiguro only while
 * canEnterPerfectMode holds.
 */
package com.synoria.edit;

import net.mcreator.jujutsucraft.entity.GojoSatoruEntity;
import net.mcreator.jujutsucraft.entity.PurpleEntity;
import net.mcreator.jujutsucraft.entity.SukunaFushiguroEntity;
import net.mcreator.jujutsucrafts.entity.DaburaKarabaEntity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "jjsk_synoria_edit")
public final class NpcTransformationDeathGuard {
	private static final double DABURA_TRANSFORM_HEALTH_RATIO = 0.5;
	private static final double FUSHIGURO_TRANSFORM_HEALTH_RATIO = 0.3;

	private NpcTransformationDeathGuard() {
	}

	@SubscribeEvent(priority = EventPriority.LOWEST)
	public static void preserveTransformationThreshold(LivingDamageEvent event) {
		LivingEntity entity = event.getEntity();
		if (entity.m_9236_().m_5776_())
			return;
		if (entity instanceof DaburaKarabaEntity) {
			capDamageAtThreshold(event, DABURA_TRANSFORM_HEALTH_RATIO);
		} else if (entity instanceof SukunaFushiguroEntity fushiguro
				&& canEnterPerfectMode(fushiguro)) {
			capDamageAtThreshold(event, FUSHIGURO_TRANSFORM_HEALTH_RATIO);
		}
	}

	@SubscribeEvent(priority = EventPriority.HIGHEST)
	public static void preservePendingTransformation(LivingDeathEvent event) {
		if (event.getEntity().m_9236_().m_5776_())
			return;
		if (event.getEntity() instanceof DaburaKarabaEntity dabura) {
			event.setCanceled(true);
			restoreAtThreshold(dabura, DABURA_TRANSFORM_HEALTH_RATIO);
		} else if (event.getEntity() instanceof SukunaFushiguroEntity fushiguro && canEnterPerfectMode(fushiguro)) {
			event.setCanceled(true);
			restoreAtThreshold(fushiguro, FUSHIGURO_TRANSFORM_HEALTH_RATIO);
		}
	}

	/**
	 * Covered only if not already in perfect mode, the cnt_target counter is above 6, and the
	 * current target is alive and neither Gojo nor a Purple entity; any failed condition lets
	 * normal damage and death apply.
	 */
	private static boolean canEnterPerfectMode(SukunaFushiguroEntity fushiguro) {
		if (fushiguro.m_20088_()
				.m_135370_(SukunaFushiguroEntity.DATA_perfect_mode))
			return false;
		if (fushiguro.getPersistentData().m_128459_("cnt_target") <= 6.0)
			return false;
		LivingEntity target = fushiguro.m_5448_();
		if (target == null || !target.m_6084_())
			return false;
		return !(target instanceof GojoSatoruEntity) && !(target instanceof PurpleEntity);
	}

	private static void capDamageAtThreshold(LivingDamageEvent event, double ratio) {
		float threshold = thresholdHealth(event.getEntity(), ratio);
		// Example: 200 max health and ratio 0.5 give a threshold just under 100, so at 120 health
		// a 50 hit becomes about 20. Health already below the threshold allows 0 damage.
		float allowedDamage = Math.max(0.0f, event.getEntity().m_21223_() - threshold);
		if (event.getAmount() > allowedDamage)
			event.setAmount(allowedDamage);
	}

	private static void restoreAtThreshold(LivingEntity entity, double ratio) {
		entity.m_21153_(thresholdHealth(entity, ratio));
		// Resetting the death timer keeps the revived entity from carrying on with its death
		// sequence.
		entity.f_20919_ = 0;
	}

	private static float thresholdHealth(LivingEntity entity, double ratio) {
		// nextDown puts health strictly below maxHealth times ratio; the floor of 1 keeps the
		// entity alive when the product is tiny.
		return Math.max(1.0f, Math.nextDown((float) (entity.m_21233_() * ratio)));
	}
}
