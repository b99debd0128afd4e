// Stand-in for the host add-on jujutsucrafts' EntityLightSpeedOnEntityTickUpdateProcedure, only what this mod calls and patches.
package net.mcreator.jujutsucrafts.procedures;

import net.mcreator.jujutsucraft.procedures.GetEntityFromUUIDProcedure;
import net.mcreator.jujutsucrafts.entity.EntityLightSpeed2Entity;
import net.mcreator.jujutsucrafts.init.JujutsucraftsModEntities;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class EntityLightSpeedOnEntityTickUpdateProcedure {
	// Relativistic kick, travel: moves up to 4 blocks a tick towards (x_pos, y_pos, z_pos) carrying its owner, hurts each
	// entity within 1.5 blocks of its path once for 18, and at the goal (or after 20 ticks) becomes the impact entity.
	public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
		if (entity == null || world.m_5776_())
			return;
		CompoundTag nbt = entity.getPersistentData();
		double tick = AIActivePProcedure.count(nbt, "cnt1");
		Vec3 here = new Vec3(x, y, z);
		Vec3 toGoal = new Vec3(nbt.m_128459_("x_pos"), nbt.m_128459_("y_pos"), nbt.m_128459_("z_pos")).m_82546_(here);
		double distance = Math.sqrt(toGoal.m_82556_());
		Vec3 next = distance <= 4.0 ? here.m_82549_(toGoal) : here.m_82549_(toGoal.m_82490_(4.0 / distance));
		entity.m_6021_(next.f_82479_, next.f_82480_, next.f_82481_);
		Entity owner = GetEntityFromUUIDProcedure.execute(world, nbt.m_128461_("OWNER_UUID"));
		if (owner != null)
			owner.m_6021_(next.f_82479_, next.f_82480_, next.f_82481_);
		String hit = nbt.m_128461_("hit_uuids");
		for (LivingEntity target : world.m_6443_(LivingEntity.class, new AABB(here, next).m_82400_(1.5), e -> true)) {
			String id = target.m_20148_().toString();
			if (!hit.contains(id) && RangeAttackPProcedure.hit(world, entity, target, 18.0, here))
				hit = hit + id + ",";
		}
		nbt.m_128359_("hit_uuids", hit);
		if ((distance <= 4.0 || tick >= 20.0) && world instanceof Level level) {
			EntityLightSpeed2Entity impact = JujutsucraftsModEntities.ENTITY_LIGHT_SPEED_2.get().m_20615_(level);
			impact.m_7678_(next.f_82479_, next.f_82480_, next.f_82481_, entity.m_146908_(), 0.0F);
			impact.getPersistentData().m_128359_("OWNER_UUID", nbt.m_128461_("OWNER_UUID"));
			impact.getPersistentData().m_128347_("skill", nbt.m_128459_("skill"));
			impact.getPersistentData().m_128347_("cnt6", nbt.m_128459_("cnt6"));
			level.m_7967_(impact);
			entity.m_146870_();
		}
	}
}
