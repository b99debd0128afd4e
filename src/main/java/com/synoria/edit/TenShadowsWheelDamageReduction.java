/*
 * Listens to LivingHurtEvent at the lowest priority, so it scales whatever amount earlier handlers
 * left. Client-side events, non-players and players without Ten Shadows in either technique slot
 * pass through unchanged. It compares the head item against the wheel helmet to decide whether to
 * scale.
 */
package com.synoria.edit;

import net.mcreator.jujutsucraft.init.JujutsucraftModItems;
import net.mcreator.jujutsucraft.network.JujutsucraftModVariables;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Reduces damage taken by Ten Shadows players by 7% while the Mahoraga wheel helmet is worn.
 */
@Mod.EventBusSubscriber(modid = "jjsk_synoria_edit")
public final class TenShadowsWheelDamageReduction {

	/**
	 * This technique id is compared against both technique slots in the player capability.
	 */
	private static final double TEN_SHADOWS = 6.0D;

	private TenShadowsWheelDamageReduction() {
	}

	@SubscribeEvent(priority = EventPriority.LOWEST)
	public static void reduceIncomingDamage(LivingHurtEvent event) {
		if (event.getEntity().m_9236_().m_5776_() || !(event.getEntity() instanceof Player player)
				|| !isTenShadowsPlayer(player)) {
			return;
		}

		ItemStack headItem = player.m_6844_(EquipmentSlot.HEAD);
		if (headItem.m_41720_() == JujutsucraftModItems.MAHORAGA_WHEEL_HELMET.get()) {
			// Multiplying by 0.93 keeps 93%, so a 20-damage hit becomes 18.6.
			event.setAmount(event.getAmount() * 0.93F);
		}
	}

	private static boolean isTenShadowsPlayer(Player player) {
		var variables = player
				.getCapability(JujutsucraftModVariables.PLAYER_VARIABLES_CAPABILITY, null)
				.orElse(new JujutsucraftModVariables.PlayerVariables());
		return variables.PlayerCurseTechnique == TEN_SHADOWS
				|| variables.PlayerCurseTechnique2 == TEN_SHADOWS;
	}
}
