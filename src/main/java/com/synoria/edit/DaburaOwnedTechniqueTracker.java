/*
 * Tracks, for each owner UUID, the darkness and EntityLightBeam2Entity entities whose persistent
 * data holds a parsable OWNER_UUID string, so that other code can ask whether an owner still has
 * one and can discard its inactive darkness. Join events add an entity to the matching map, keyed
 * first by owner and then by entity UUID. Leave events remove it, and a server stop empties both
 * maps. The query methods also prune entries that are of the wrong type or flagged by m_213877_,
 * and they drop an owner's inner map once it is empty. Every handler and query returns early when
 * the level's m_5776_ check is true.
 */
package com.synoria.edit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.mcreator.jujutsucrafts.entity.EntityDarknessEntity;
import net.mcreator.jujutsucrafts.entity.EntityLightBeam2Entity;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.EntityLeaveLevelEvent;
import net.minecraftforge.event.server.ServerStoppedEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "jjsk_synoria_edit", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class DaburaOwnedTechniqueTracker {
	private static final String OWNER_UUID_TAG = "OWNER_UUID";
	/**
	 * Maps an owner UUID to a map from entity UUID to entity. An owner key is removed whenever
	 * unregister or a query leaves its inner map empty.
	 */
	private static final Map<UUID, Map<UUID, Entity>> DARKNESS_BY_OWNER = new HashMap<>();
	/**
	 * Has the same layout as DARKNESS_BY_OWNER but holds EntityLightBeam2Entity instances.
	 */
	private static final Map<UUID, Map<UUID, Entity>> BINDING_BY_OWNER = new HashMap<>();

	private DaburaOwnedTechniqueTracker() {
	}

	@SubscribeEvent
	public static void onEntityJoin(EntityJoinLevelEvent event) {
		if (event.getLevel().m_5776_())
			return;
		Entity entity = event.getEntity();
		// An entity without a usable owner tag is never tracked, and its leave event is ignored.
		UUID ownerUuid = readOwnerUuid(entity);
		if (ownerUuid == null) {
			return;
		}
		if (entity instanceof EntityDarknessEntity) {
			register(DARKNESS_BY_OWNER, ownerUuid, entity);
		} else if (entity instanceof EntityLightBeam2Entity) {
			register(BINDING_BY_OWNER, ownerUuid, entity);
		}
	}

	@SubscribeEvent
	public static void onEntityLeave(EntityLeaveLevelEvent event) {
		if (event.getLevel().m_5776_())
			return;
		Entity entity = event.getEntity();
		UUID ownerUuid = readOwnerUuid(entity);
		if (ownerUuid == null) {
			return;
		}
		if (entity instanceof EntityDarknessEntity) {
			// Removal uses the entity's own UUID, which is the key that register stored it under.
			unregister(DARKNESS_BY_OWNER, ownerUuid, entity.m_20148_());
		} else if (entity instanceof EntityLightBeam2Entity) {
			unregister(BINDING_BY_OWNER, ownerUuid, entity.m_20148_());
		}
	}

	@SubscribeEvent
	public static void onServerStopped(ServerStoppedEvent event) {
		// Clearing both maps on stop keeps entity references from one server run out of the next,
		// because the maps are static.
		DARKNESS_BY_OWNER.clear();
		BINDING_BY_OWNER.clear();
	}

	public static boolean hasOwnedDarkness(Entity owner) {
		return hasTrackedEntity(owner, DARKNESS_BY_OWNER, EntityDarknessEntity.class);
	}

	public static boolean hasOwnedBinding(Entity owner) {
		return hasTrackedEntity(owner, BINDING_BY_OWNER, EntityLightBeam2Entity.class);
	}

	/**
	 * getTrackedEntities returns a new list, so this loop does not walk the tracking map itself.
	 * Each tracked darkness whose persistent "active" boolean is false gets m_146870_.
	 */
	public static void discardInactiveDarkness(Entity owner) {
		for (EntityDarknessEntity darkness : getTrackedEntities(owner, DARKNESS_BY_OWNER, EntityDarknessEntity.class)) {
			if (!darkness.getPersistentData().m_128471_("active")) {
				darkness.m_146870_();
			}
		}
	}

	// Drops stale entries while searching; stops at the first live tracked entity.
	private static <T extends Entity> boolean hasTrackedEntity(Entity owner, Map<UUID, Map<UUID, Entity>> trackedByOwner,
			Class<T> entityClass) {
		if (owner.m_9236_().m_5776_()) {
			return false;
		}
		Map<UUID, Entity> trackedEntities = trackedByOwner.get(owner.m_20148_());
		if (trackedEntities == null || trackedEntities.isEmpty()) {
			return false;
		}
		Iterator<Map.Entry<UUID, Entity>> iterator = trackedEntities.entrySet().iterator();
		while (iterator.hasNext()) {
			Entity candidate = iterator.next().getValue();
			// Entries reached before the first live match are removed, and entries after it are
			// left unchecked. For example, entries met in the order [removed, live, removed] drop
			// the first and return true at the second.
			if (entityClass.isInstance(candidate) && !candidate.m_213877_()) {
				return true;
			}
			iterator.remove();
		}
		// This is reached only after every entry has been pruned, so the owner key is dropped too.
		trackedByOwner.remove(owner.m_20148_());
		return false;
	}

	private static <T extends Entity> List<T> getTrackedEntities(Entity owner, Map<UUID, Map<UUID, Entity>> trackedByOwner,
			Class<T> entityClass) {
		if (owner.m_9236_().m_5776_()) {
			return List.of();
		}
		Map<UUID, Entity> trackedEntities = trackedByOwner.get(owner.m_20148_());
		if (trackedEntities == null || trackedEntities.isEmpty()) {
			return List.of();
		}
		// Unlike hasTrackedEntity, this walks every entry, pruning all stale ones and returning
		// the live ones cast to the requested type.
		List<T> matches = new ArrayList<>(trackedEntities.size());
		Iterator<Map.Entry<UUID, Entity>> iterator = trackedEntities.entrySet().iterator();
		while (iterator.hasNext()) {
			Entity candidate = iterator.next().getValue();
			if (entityClass.isInstance(candidate) && !candidate.m_213877_()) {
				matches.add(entityClass.cast(candidate));
			} else {
				iterator.remove();
			}
		}
		if (trackedEntities.isEmpty()) {
			trackedByOwner.remove(owner.m_20148_());
		}
		return matches;
	}

	private static UUID readOwnerUuid(Entity entity) {
		// Both an empty string and a string that UUID.fromString rejects yield null, so a bad tag
		// is skipped instead of throwing out of the event.
		String rawOwnerUuid = entity.getPersistentData().m_128461_(OWNER_UUID_TAG);
		if (rawOwnerUuid.isEmpty()) {
			return null;
		}
		try {
			return UUID.fromString(rawOwnerUuid);
		} catch (IllegalArgumentException ignored) {
			return null;
		}
	}

	private static void register(Map<UUID, Map<UUID, Entity>> trackedByOwner, UUID ownerUuid, Entity entity) {
		// A second join by the same entity replaces its entry instead of adding a duplicate.
		trackedByOwner.computeIfAbsent(ownerUuid, ignored -> new HashMap<>()).put(entity.m_20148_(), entity);
	}

	private static void unregister(Map<UUID, Map<UUID, Entity>> trackedByOwner, UUID ownerUuid, UUID entityUuid) {
		Map<UUID, Entity> trackedEntities = trackedByOwner.get(ownerUuid);
		if (trackedEntities == null) {
			return;
		}
		trackedEntities.remove(entityUuid);
		if (trackedEntities.isEmpty()) {
			trackedByOwner.remove(ownerUuid);
		}
	}
}
