/*
 * Publishes the highest PlayerLevel among online players into the overworld's map variable
 * STRONGEST_PLAYER. It recomputes once a second from the server tick, and after each advancement
 * at LOWEST priority so that other handlers on that event run first. It syncs only when the value
 * differs.
 */
package com.synoria.edit;

import net.mcreator.jujutsucraft.network.JujutsucraftModVariables;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.AdvancementEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "jjsk_synoria_edit", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class StrongestPlayerLevelTracker {
	private static final int UPDATE_INTERVAL_TICKS = 20;

	private StrongestPlayerLevelTracker() {
	}

	@SubscribeEvent(priority = EventPriority.LOWEST)
	public static void onAdvancement(AdvancementEvent event) {
		if (event.getEntity() instanceof ServerPlayer player)
			recompute(player.m_20194_());
	}

	@SubscribeEvent
	public static void onServerTick(TickEvent.ServerTickEvent event) {
		if (event.phase == TickEvent.Phase.END
				&& event.getServer().m_129921_() % UPDATE_INTERVAL_TICKS == 0)
			recompute(event.getServer());
	}

	private static void recompute(MinecraftServer server) {
		if (server == null)
			return;
		// Starts at 0.0, so an empty server, missing capabilities or only negative levels all
		// yield 0.0.
		double strongestLevel = 0.0;
		for (ServerPlayer player : server.m_6846_().m_11314_()) {
			double playerLevel = player
					.getCapability(JujutsucraftModVariables.PLAYER_VARIABLES_CAPABILITY, null)
					.map(variables -> variables.PlayerLevel)
					.orElse(0.0);
			// NaN and infinite levels are skipped so one bad value cannot become the published
			// maximum.
			if (Double.isFinite(playerLevel))
				strongestLevel = Math.max(strongestLevel, playerLevel);
		}
		ServerLevel overworld = server.m_129783_();
		JujutsucraftModVariables.MapVariables mapVariables = JujutsucraftModVariables.MapVariables.get(overworld);
		// Skipping the write when the value is equal avoids sending sync data every second.
		if (Double.compare(mapVariables.STRONGEST_PLAYER, strongestLevel) != 0) {
			mapVariables.STRONGEST_PLAYER = strongestLevel;
			mapVariables.syncData(overworld);
		}
	}
}
