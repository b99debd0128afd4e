/*
 * Registers a natural-spawn placement rule for the addon's DABURA_KARABA entity during common
 * setup: it is placed on the ground using the MOTION_BLOCKING_NO_LEAVES heightmap, and each spawn
 * attempt passes only when SpawnLevel5Procedure.execute returns true for that world.
 */
package com.synoria.edit;

import net.mcreator.jujutsucraft.procedures.SpawnLevel5Procedure;
import net.mcreator.jujutsucrafts.init.JujutsucraftsModEntities;
import net.minecraft.world.entity.SpawnPlacements;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;

@Mod.EventBusSubscriber(modid = "jjsk_synoria_edit", bus = Mod.EventBusSubscriber.Bus.MOD)
public final class DaburaNaturalSpawn {
	private DaburaNaturalSpawn() {
	}

	@SubscribeEvent
	public static void onCommonSetup(FMLCommonSetupEvent event) {
		// The registration is queued with enqueueWork so that it runs on the main setup thread
		// instead of the parallel event thread.
		event.enqueueWork(() -> SpawnPlacements.m_21754_(JujutsucraftsModEntities.DABURA_KARABA.get(), SpawnPlacements.Type.ON_GROUND, Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, (entityType, world, reason, pos, random) -> {
			return SpawnLevel5Procedure.execute(world);
		}));
	}
}
