// Stand-in for the host add-on jujutsucrafts' AIActivePProcedure, only what this mod calls and patches.
package net.mcreator.jujutsucrafts.procedures;

import net.mcreator.jujutsucraft.init.JujutsucraftModMobEffects;
import net.mcreator.jujutsucraft.procedures.DomainExpansionCreateBarrierProcedure;
import net.mcreator.jujutsucrafts.entity.EntityDomainDaburaEntity;
import net.mcreator.jujutsucrafts.entity.EntityLightBeamEntity;
import net.mcreator.jujutsucrafts.entity.EntityLightSpeedEntity;
import net.mcreator.jujutsucrafts.entity.EntityMaliceEntity;
import net.mcreator.jujutsucrafts.init.JujutsucraftsModEntities;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.phys.Vec3;

public class AIActivePProcedure {
	// Runs one tick of the NPC's selected technique ("skill"): 4200..4206 melee, 7105 malicious light, 7106 malicious light
	// cross, 7107 binding light, 7109 scattered light, 7110 light barrage, 7115 darkness, 7119 relativistic kick, 7120 domain.
	public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
		if (!(entity instanceof LivingEntity living) || !living.m_6084_())
			return;
		CompoundTag nbt = entity.getPersistentData();
		double skill = nbt.m_128459_("skill");
		if (skill == 0.0)
			return;
		if (entity instanceof Mob mob && mob.m_5448_() != null)
			face(entity, mob.m_5448_().m_146892_());
		if (skill >= 4200.0 && skill <= 4206.0) {
			double tick = count(nbt, "cnt1");
			if (tick == 4.0) {
				Vec3 front = entity.m_20182_().m_82549_(entity.m_20154_().m_82490_(1.5));
				nbt.m_128347_("Damage", 8.0 + (skill - 4200.0));
				nbt.m_128347_("Range", 4.0);
				nbt.m_128347_("knockback", 0.5);
				RangeAttackPProcedure.execute(world, front.f_82479_, front.f_82480_ + 1.0, front.f_82481_, entity);
			} else if (tick >= 10.0) {
				finish(entity);
			}
		} else if (skill == 7105.0 || skill == 7106.0) {
			double tick = count(nbt, "cnt1");
			nbt.m_128347_("cnt6", Math.max(nbt.m_128459_("cnt6"), Math.min(5.0, Math.floor(tick / 3.0))));
			if (tick == 15.0 && world instanceof Level level) {
				if (skill == 7105.0) {
					EntityLightBeamEntity beam = summon(level, JujutsucraftsModEntities.ENTITY_LIGHT_BEAM.get(), entity, entity.m_146892_());
					beam.getPersistentData().m_128347_("Damage", 15.0 * (1.0 + nbt.m_128459_("cnt6") * 0.2));
					beam.aim(entity.m_146908_(), entity.m_146909_(), (int) Math.ceil(70.0 + nbt.m_128459_("cnt6") * 15.0));
					level.m_7967_(beam);
				} else {
					Vec3 at = GetLookPositionProcedure.execute(world, entity, 32.0);
					EntityMaliceEntity malice = summon(level, JujutsucraftsModEntities.ENTITY_MALICE.get(), entity, at);
					malice.getPersistentData().m_128347_("Damage", 18.0 * (1.0 + nbt.m_128459_("cnt6") * 0.15));
					level.m_7967_(malice);
				}
			} else if (tick >= 25.0) {
				finish(entity);
			}
		} else if (skill == 7107.0) {
			SkillMalice3Procedure.execute(world, x, y, z, entity);
		} else if (skill == 7109.0) {
			SkillLight2Procedure.execute(world, x, y, z, entity);
		} else if (skill == 7110.0) {
			SkillLight3Procedure.execute(world, x, y, z, entity);
		} else if (skill == 7115.0) {
			SkillDarknessProcedure.execute(world, x, y, z, entity);
		} else if (skill == 7119.0) {
			double tick = count(nbt, "cnt1");
			if (tick == 5.0 && world instanceof Level level && entity instanceof Mob mob && mob.m_5448_() != null) {
				EntityLightSpeedEntity kick = summon(level, JujutsucraftsModEntities.ENTITY_LIGHT_SPEED.get(), entity, entity.m_20182_());
				Vec3 goal = mob.m_5448_().m_20182_();
				kick.getPersistentData().m_128347_("x_pos", goal.f_82479_);
				kick.getPersistentData().m_128347_("y_pos", goal.f_82480_);
				kick.getPersistentData().m_128347_("z_pos", goal.f_82481_);
				level.m_7967_(kick);
			} else if (tick >= 30.0) {
				finish(entity);
			}
		} else if (skill % 100.0 == 20.0) {
			domain(world, x, y, z, living, nbt);
		} else if (count(nbt, "cnt1") >= 20.0) {
			finish(entity);
		}
	}

	// Domain expansion: the host mod's barrier is raised for 20 ticks (it ends the skill and puts DOMAIN_EXPANSION on, amplifier 1
	// when open); then Dabura's domain entity stands at the domain centre.
	private static void domain(LevelAccessor world, double x, double y, double z, LivingEntity living, CompoundTag nbt) {
		DomainExpansionCreateBarrierProcedure.execute(world, x, y, z, living);
		MobEffectInstance expansion = living.m_21124_(JujutsucraftModMobEffects.DOMAIN_EXPANSION.get());
		if (nbt.m_128459_("skill") == 0.0 && expansion != null && world instanceof Level level) {
			EntityDomainDaburaEntity domain = summon(level, JujutsucraftsModEntities.ENTITY_DOMAIN_DABURA.get(), living,
					new Vec3(nbt.m_128459_("x_pos_doma"), y, nbt.m_128459_("z_pos_doma")));
			domain.m_20088_().m_135381_(EntityDomainDaburaEntity.DATA_opened, expansion.m_19564_() > 0);
			level.m_7967_(domain);
		}
	}

	// Adds one to a counter and returns the new value.
	static double count(CompoundTag nbt, String key) {
		double value = nbt.m_128459_(key) + 1.0;
		nbt.m_128347_(key, value);
		return value;
	}

	// Ends the running technique: no skill, no cursed-technique effect.
	public static void finish(Entity entity) {
		entity.getPersistentData().m_128347_("skill", 0.0);
		if (entity instanceof LivingEntity living)
			living.m_21195_(JujutsucraftModMobEffects.CURSED_TECHNIQUE.get());
	}

	// Turns the caster's body and head towards a point.
	public static void face(Entity entity, Vec3 point) {
		Vec3 d = point.m_82546_(entity.m_146892_());
		double horizontal = Math.sqrt(d.f_82479_ * d.f_82479_ + d.f_82481_ * d.f_82481_);
		if (d.m_82556_() < 1.0E-8)
			return;
		float yaw = (float) Math.toDegrees(Math.atan2(-d.f_82479_, d.f_82481_));
		entity.m_146922_(yaw);
		entity.m_146926_((float) Math.toDegrees(Math.atan2(-d.f_82480_, horizontal)));
		if (entity instanceof LivingEntity living) {
			living.m_5616_(yaw);
			living.m_5618_(yaw);
		}
	}

	// Creates a technique entity at pos facing like its owner and tags it as the owner's ammo; the caller adds it to the level.
	public static <T extends Entity> T summon(Level level, EntityType<T> type, Entity owner, Vec3 pos) {
		T created = type.m_20615_(level);
		created.m_7678_(pos.f_82479_, pos.f_82480_, pos.f_82481_, owner.m_146908_(), owner.m_146909_());
		SetRangedAmmoPProcedure.execute(owner, created);
		return created;
	}
}
