/*
 * Carries one holding flag from client to server and stores it for the sending player through
 * SynoriaModifierEvent.setPlayfulCloudClientHolding. Encoding and the decoding constructor both
 * handle a single boolean in matching order. The message is registered during common setup on the
 * mod event bus.
 */
package com.synoria.edit.network;

import com.synoria.edit.SynoriaModifierEvent;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.network.NetworkEvent;

@Mod.EventBusSubscriber(modid = "jjsk_synoria_edit", bus = Mod.EventBusSubscriber.Bus.MOD)
public class PlayfulCloudHoldMessage {
	private final boolean holding;

	public PlayfulCloudHoldMessage(boolean holding) {
		this.holding = holding;
	}

	public PlayfulCloudHoldMessage(FriendlyByteBuf buffer) {
		this.holding = buffer.readBoolean();
	}

	public static void buffer(PlayfulCloudHoldMessage message, FriendlyByteBuf buffer) {
		buffer.writeBoolean(message.holding);
	}

	public static void handler(PlayfulCloudHoldMessage message, Supplier<NetworkEvent.Context> contextSupplier) {
		NetworkEvent.Context context = contextSupplier.get();
		// The update is queued onto the main thread; a null sender leaves the stored state
		// unchanged.
		context.enqueueWork(() -> {
			ServerPlayer player = context.getSender();
			if (player != null)
				SynoriaModifierEvent.setPlayfulCloudClientHolding(player.m_20148_(), message.holding);
		});
		// The packet is marked handled right away, before the queued work runs.
		context.setPacketHandled(true);
	}

	@SubscribeEvent
	public static void registerMessage(FMLCommonSetupEvent event) {
		SynoriaModifierEvent.addNetworkMessage(PlayfulCloudHoldMessage.class, PlayfulCloudHoldMessage::buffer,
				PlayfulCloudHoldMessage::new, PlayfulCloudHoldMessage::handler);
	}
}
