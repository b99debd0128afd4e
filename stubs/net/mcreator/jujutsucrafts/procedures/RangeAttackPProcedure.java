// Stand-in for the host add-on jujutsucrafts' RangeAttackPProcedure, only what this mod calls and patches.
package net.mcreator.jujutsucrafts.procedures;

import net.mcreator.jujutsucraft.init.JujutsucraftModMobEffects;
import net.mcreator.jujutsucraft.procedures.EffectProcedure;
import net.mcreator.jujutsucraft.procedures.GetEntityFromUUIDProcedure;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class RangeAttackPProcedure {
	// Hurts every living entity the attacker may attack inside a cube of side "Range" around (x, y, z), with its "Damage",
	// "knockback" and "effect" NBT. Infinity (INFINITY_EFFECT) stops the hit unless the attacker has Domain Amplification.
	public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
		if (entity == null)
			return;
		CompoundTag nbt = entity.getPersistentData();
		double range = nbt.m_128459_("Range");
		if (range <= 0.0)
			return;
		boolean amplified = entity instanceof LivingEntity caster && caster.m_21023_(JujutsucraftModMobEffects.DOMAIN_AMPLIFICATION.get());
		Vec3 center = new Vec3(x, y, z);
		for (LivingEntity target : world.m_6443_(LivingEntity.class, new AABB(center, center).m_82400_(range / 2.0), e -> true))
			if (amplified || !target.m_21023_(JujutsucraftModMobEffects.INFINITY_EFFECT.get()))
				hit(world, entity, target, nbt.m_128459_("Damage"), center);
	}

	// One hit of attacker on target (stand-in helper shared by the technique procedures): damage credited to the
	// attacker's owner, knockback away from the center, then the host mod's hit effect number "effect".
	public static boolean hit(LevelAccessor world, Entity entity, LivingEntity target, double damage, Vec3 center) {
		if (!LogicAttackPProcedure.execute(world, entity, target) || LogicBetrayalPProcedure.execute(world, entity, target))
			return false;
		Entity owner = entity;
		String ownerUuid = entity.getPersistentData().m_128461_("OWNER_UUID");
		if (!ownerUuid.isEmpty()) {
			Entity found = GetEntityFromUUIDProcedure.execute(world, ownerUuid);
			owner = found != null ? found : entity;
		}
		boolean hurt = target.m_6469_(new DamageSource("mob", entity, owner), (float) damage);
		double knockback = entity.getPersistentData().m_128459_("knockback");
		if (hurt && knockback != 0.0) {
			Vec3 push = target.m_20182_().m_82546_(center);
			double length = Math.max(Math.sqrt(push.m_82556_()), 0.001);
			target.m_20256_(target.m_20184_().m_82549_(new Vec3(push.f_82479_ / length * knockback, 0.1 * Math.abs(knockback), push.f_82481_ / length * knockback)));
		}
		if (hurt && entity.getPersistentData().m_128459_("effect") != 0.0)
			EffectProcedure.execute(world, center.f_82479_, center.f_82480_, center.f_82481_, entity, target);
		return hurt;
	}
}
