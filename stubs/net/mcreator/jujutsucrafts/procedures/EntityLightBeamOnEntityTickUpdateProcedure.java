// Stand-in for the host add-on jujutsucrafts' EntityLightBeamOnEntityTickUpdateProcedure, only what this mod calls and patches.
package net.mcreator.jujutsucrafts.procedures;

import net.mcreator.jujutsucrafts.entity.EntityLightBeamEntity;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class EntityLightBeamOnEntityTickUpdateProcedure {
	// A light beam: once started it fires on its first tick (cnt3 0 -> 1) along DATA_yaw/DATA_pitch for DATA_length blocks,
	// hurting each entity the line crosses with its "Damage" (unless "noAttack"), then fades after 10 ticks.
	public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
		if (!(entity instanceof EntityLightBeamEntity beam) || world.m_5776_())
			return;
		CompoundTag nbt = entity.getPersistentData();
		if (!beam.m_20088_().m_135370_(EntityLightBeamEntity.DATA_start)) {
			if (AIActivePProcedure.count(nbt, "cnt1") > 100.0)
				entity.m_146870_();
			return;
		}
		if (nbt.m_128459_("cnt3") == 0.0) {
			double yaw = Math.toRadians(beam.m_20088_().m_135370_(EntityLightBeamEntity.DATA_yaw));
			double pitch = Math.toRadians(beam.m_20088_().m_135370_(EntityLightBeamEntity.DATA_pitch));
			int length = beam.m_20088_().m_135370_(EntityLightBeamEntity.DATA_length);
			Vec3 start = new Vec3(x, y, z);
			Vec3 end = start.m_82549_(new Vec3(-Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch)).m_82490_(length));
			if (!nbt.m_128471_("noAttack")) {
				for (LivingEntity target : world.m_6443_(LivingEntity.class, new AABB(start, end).m_82400_(1.0),
						e -> e.m_20191_().m_82400_(1.0).m_82371_(start, end).isPresent()))
					RangeAttackPProcedure.hit(world, entity, target, nbt.m_128459_("Damage"), start);
			}
			nbt.m_128347_("cnt3", 1.0);
		} else if (AIActivePProcedure.count(nbt, "cnt3") > 10.0) {
			entity.m_146870_();
		}
	}
}
