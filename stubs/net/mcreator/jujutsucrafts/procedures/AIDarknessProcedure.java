// Stand-in for the host add-on jujutsucrafts' AIDarknessProcedure, only what this mod calls and patches.
package net.mcreator.jujutsucrafts.procedures;

import net.mcreator.jujutsucraft.procedures.EntityVectorProcedure;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class AIDarknessProcedure {
	// One tick of an active darkness at (x, y, z): every entity it may attack within 4.5 blocks per size step (1 + cnt6 / 5)
	// is pulled towards the centre; every 10 ticks those within half that range take 0.8 of the darkness' "Damage".
	public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
		if (entity == null)
			return;
		CompoundTag nbt = entity.getPersistentData();
		double size = 1.0 + nbt.m_128459_("cnt6") / 5.0;
		double pullRange = 4.5 * size;
		boolean damageTick = nbt.m_128459_("cnt1") % 10.0 == 0.0;
		double damage = nbt.m_128459_("Damage") * 0.8;
		Vec3 center = new Vec3(x, y, z);
		for (LivingEntity target : world.m_6443_(LivingEntity.class, new AABB(center, center).m_82400_(pullRange), e -> true)) {
			if (!LogicAttackPProcedure.execute(world, entity, target))
				continue;
			Vec3 toCenter = center.m_82546_(target.m_20182_());
			double distance = Math.sqrt(toCenter.m_82556_());
			if (distance > pullRange)
				continue;
			if (distance > 0.5)
				EntityVectorProcedure.execute(target, toCenter.f_82479_ / distance * 0.3, toCenter.f_82480_ / distance * 0.3, toCenter.f_82481_ / distance * 0.3);
			if (damageTick && distance <= pullRange / 2.0)
				RangeAttackPProcedure.hit(world, entity, target, damage, center);
		}
	}
}
