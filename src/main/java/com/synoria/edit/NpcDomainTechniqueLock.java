/*
 * Blocks a fixed set of NPCs from their technique from the end of their domain until one Unstable
 * effect has come and gone. markDomainEnded arms a pending flag in persistent NBT and isBlocked
 * advances it: Unstable seen while pending sets a second flag, and the first check after Unstable
 * ends with both flags set clears them.
 */
package com.synoria.edit;

import net.mcreator.jujutsucraft.entity.GojoSatoruEntity;
import net.mcreator.jujutsucraft.entity.SukunaEntity;
import net.mcreator.jujutsucraft.entity.SukunaFushiguroEntity;
import net.mcreator.jujutsucraft.entity.SukunaPerfectEntity;
import net.mcreator.jujutsucraft.init.JujutsucraftModMobEffects;
import net.mcreator.jujutsucrafts.entity.DaburaKarabaChieftainEntity;
import net.mcreator.jujutsucrafts.entity.DaburaKarabaEntity;
import net.mcreator.jujutsucrafts.entity.ItadoriYujiModuloEntity;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

public final class NpcDomainTechniqueLock {
	private static final String PENDING_TAG = "jjsk_domain_technique_lock_pending";
	private static final String UNSTABLE_SEEN_TAG = "jjsk_domain_technique_lock_unstable_seen";

	private NpcDomainTechniqueLock() {
	}

	/**
	 * Ignores client-side copies and unsupported entities; clearing the seen flag restarts the
	 * wait, so an Unstable seen before this domain ended does not count.
	 */
	public static void markDomainEnded(Entity entity) {
		if (!(entity instanceof LivingEntity living) || living.m_9236_().m_5776_() || !isSupportedNpc(living))
			return;
		CompoundTag persistent = living.getPersistentData();
		persistent.m_128379_(PENDING_TAG, true);
		persistent.m_128473_(UNSTABLE_SEEN_TAG);
	}

	public static boolean isBlocked(LivingEntity living) {
		if (!isSupportedNpc(living))
			return false;
		CompoundTag persistent = living.getPersistentData();
		boolean unstable = living.m_21023_(JujutsucraftModMobEffects.UNSTABLE.get());
		// Unstable always blocks, pending or not; the seen flag is recorded only while pending, so
		// it is never set outside a lock.
		if (unstable) {
			if (persistent.m_128471_(PENDING_TAG))
				persistent.m_128379_(UNSTABLE_SEEN_TAG, true);
			return true;
		}
		if (!persistent.m_128471_(PENDING_TAG))
			return false;
		if (persistent.m_128471_(UNSTABLE_SEEN_TAG)) {
			persistent.m_128473_(PENDING_TAG);
			persistent.m_128473_(UNSTABLE_SEEN_TAG);
			return false;
		}
		// Pending but Unstable not yet seen: stays blocked, even if Unstable never arrives.
		return true;
	}

	public static boolean isSupportedNpc(Entity entity) {
		return entity instanceof ItadoriYujiModuloEntity
				|| entity instanceof SukunaEntity
				|| entity instanceof SukunaFushiguroEntity
				|| entity instanceof SukunaPerfectEntity
				|| entity instanceof GojoSatoruEntity
				|| entity instanceof DaburaKarabaEntity
				|| entity instanceof DaburaKarabaChieftainEntity;
	}
}
