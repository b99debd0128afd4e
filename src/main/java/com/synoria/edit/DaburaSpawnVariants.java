/*
 * Links natural spawning between the addon and official Dabura entity types. selectNaturalVariant
 * swaps some of the addon type's natural spawns to the official type, and natural placement checks
 * for the official type are denied. sharedSpawnId maps the official id onto the addon id. Because
 * of this, the official type appears naturally only through the swap.
 */
package com.synoria.edit;

import net.mcreator.jujutsucraft.init.JujutsucraftModEntities;
import net.mcreator.jujutsucrafts.init.JujutsucraftsModEntities;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraftforge.event.entity.living.MobSpawnEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "jjsk_synoria_edit", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class DaburaSpawnVariants {
	private static final ResourceLocation ADDON_ID = new ResourceLocation("jujutsucrafts", "dabura_karaba");
	private static final ResourceLocation OFFICIAL_ID = new ResourceLocation("jujutsucraft", "dabura_karaba");

	private DaburaSpawnVariants() {
	}

	// Half of the addon's natural spawns become the official variant.
	public static EntityType<?> selectNaturalVariant(EntityType<?> type, RandomSource random) {
		// Short-circuiting means the random source is drawn only for the addon type. Every other
		// type passes through unchanged.
		if (type == JujutsucraftsModEntities.DABURA_KARABA.get() && random.m_188499_()) {
			return JujutsucraftModEntities.DABURA_KARABA.get();
		}
		return type;
	}

	static ResourceLocation sharedSpawnId(ResourceLocation id) {
		// Any id other than the official one is returned unchanged.
		return OFFICIAL_ID.equals(id) ? ADDON_ID : id;
	}

	@SubscribeEvent(priority = EventPriority.HIGHEST)
	public static void preventIndependentOfficialSpawn(MobSpawnEvent.SpawnPlacementCheck event) {
		// Only NATURAL spawns are denied, and other spawn types for the official entity are left
		// alone.
		if (event.getSpawnType() == MobSpawnType.NATURAL
				&& event.getEntityType() == JujutsucraftModEntities.DABURA_KARABA.get()) {
			event.setResult(Event.Result.DENY);
		}
	}
}
