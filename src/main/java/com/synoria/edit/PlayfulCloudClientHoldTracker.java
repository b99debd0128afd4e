/*
 * On the client, checks each tick whether the local player holds a key down with a Playful Cloud
 * in the main hand. The result is stored locally, sent to the server on any change, and resent
 * periodically while unchanged.
 */
package com.synoria.edit;

import com.synoria.edit.network.PlayfulCloudHoldMessage;

import net.mcreator.jujutsucraft.item.PlayfulCloudItem;
import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "jjsk_synoria_edit", value = Dist.CLIENT)
public class PlayfulCloudClientHoldTracker {
	private static boolean lastSentHolding = false;
	private static int holdingRefreshTicks = 0;

	@SubscribeEvent
	public static void onClientTick(TickEvent.ClientTickEvent event) {
		if (event.phase != TickEvent.Phase.END)
			return;

		Minecraft minecraft = Minecraft.m_91087_();
		Player player = minecraft.f_91074_;
		if (player == null)
			return;

		boolean holdingPlayfulCloud = minecraft.f_91066_.f_92095_.m_90857_()
				&& player.m_21205_().m_41720_() instanceof PlayfulCloudItem;
		SynoriaModifierEvent.setPlayfulCloudClientHolding(player.m_20148_(), holdingPlayfulCloud);

		if (holdingPlayfulCloud != lastSentHolding || holdingRefreshTicks <= 0) {
			SynoriaModifierEvent.PACKET_HANDLER
					.sendToServer(new PlayfulCloudHoldMessage(holdingPlayfulCloud));
			lastSentHolding = holdingPlayfulCloud;
			// The countdown runs from 5 or 20 down to 0 and sends on the next tick, so an
			// unchanged state is resent every 6 ticks while holding and every 21 ticks otherwise.
			holdingRefreshTicks = holdingPlayfulCloud ? 5 : 20;
		} else {
			holdingRefreshTicks--;
		}
	}
}
