/*
 * Runs the shared ranged-ammo despawn for an owner while sparing that owner's live Flame Arrows
 * cast with skill 107. Matching arrows within 128 blocks of the point on each axis are found
 * first. Their owner markers are blanked so the despawn procedure cannot tie them to the owner,
 * and the markers are put back afterwards.
 */
package com.synoria.edit;

import java.util.ArrayList;
import java.util.List;

import net.mcreator.jujutsucraft.entity.FlameArrowEntity;
import net.mcreator.jujutsucraft.procedures.DespawnRangedAmmoProcedure;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public final class OpenArrowDespawnGuard {
	private static final double OPEN_SKILL = 107.0;
	private static final double SEARCH_RANGE = 128.0;

	private OpenArrowDespawnGuard() {
	}

	public static void despawnExceptOpenArrow(LevelAccessor world, double x, double y, double z, Entity owner) {
		Vec3 center = new Vec3(x, y, z);
		List<HiddenOwnerIdentity> protectedArrows = new ArrayList<>();
		List<FlameArrowEntity> arrows = world.m_6443_(
				FlameArrowEntity.class,
				new AABB(center, center).m_82400_(SEARCH_RANGE),
				arrow -> isOpenArrowOwnedBy(arrow, owner));
		// Clear the ownership markers so the despawn procedure does not match these arrows.
		for (FlameArrowEntity arrow : arrows)
			protectedArrows.add(HiddenOwnerIdentity.hide(arrow));
		// The finally block restores the markers even if the procedure throws, so spared arrows
		// never stay detached from their owner.
		try {
			DespawnRangedAmmoProcedure.execute(world, x, y, z, owner);
		} finally {
			protectedArrows.forEach(HiddenOwnerIdentity::restore);
		}
	}

	private static boolean isOpenArrowOwnedBy(FlameArrowEntity arrow, Entity owner) {
		CompoundTag arrowData = arrow.getPersistentData();
		CompoundTag ownerData = owner.getPersistentData();
		// A NameRanged of 0.0 is excluded because getDouble reads a missing key as 0.0, which
		// would pair an owner and arrows that both lack the tag; the UUID string is a second way
		// to match.
		boolean matchingRangedName = ownerData.m_128459_("NameRanged") != 0.0
				&& ownerData.m_128459_("NameRanged") == arrowData.m_128459_("NameRanged_ranged");
		return arrow.m_6084_()
				&& arrowData.m_128459_("skill") == OPEN_SKILL
				&& (matchingRangedName || owner.m_20149_().equals(arrowData.m_128461_("OWNER_UUID")));
	}

	/**
	 * Holds an arrow's original NameRanged_ranged and OWNER_UUID between hide and restore.
	 */
	private static final class HiddenOwnerIdentity {
		private final FlameArrowEntity arrow;
		private final double rangedName;
		private final String ownerUuid;

		private HiddenOwnerIdentity(FlameArrowEntity arrow, double rangedName, String ownerUuid) {
			this.arrow = arrow;
			this.rangedName = rangedName;
			this.ownerUuid = ownerUuid;
		}

		private static HiddenOwnerIdentity hide(FlameArrowEntity arrow) {
			CompoundTag data = arrow.getPersistentData();
			HiddenOwnerIdentity identity = new HiddenOwnerIdentity(
					arrow, data.m_128459_("NameRanged_ranged"), data.m_128461_("OWNER_UUID"));
			// NaN compares unequal to every double, itself included, so no numeric name check can
			// match while the marker is hidden.
			data.m_128347_("NameRanged_ranged", Double.NaN);
			data.m_128359_("OWNER_UUID", "");
			return identity;
		}

		private void restore() {
			// Arrows removed during the despawn are left as they are.
			if (!this.arrow.m_6084_())
				return;
			CompoundTag data = this.arrow.getPersistentData();
			data.m_128347_("NameRanged_ranged", this.rangedName);
			data.m_128359_("OWNER_UUID", this.ownerUuid);
		}
	}
}
