// Stand-in for the host add-on jujutsucrafts' DaburaOnEntityTickUpdateProcedure, only what this mod calls and patches.
package net.mcreator.jujutsucrafts.procedures;

import net.mcreator.jujutsucraft.init.JujutsucraftModMobEffects;
import net.mcreator.jujutsucrafts.entity.DaburaKarabaChieftainEntity;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.util.Mth;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.phys.Vec3;

public class DaburaOnEntityTickUpdateProcedure {
	// Dabura's AI, every tick of both forms. Counters: cnt_target (ticks on the target, max 50), cnt_shared (ticks since the last
	// big technique, max 100), cnt_backstep. Then the running technique (AIActiveP), then, idle with a target held 7+ ticks and
	// LogicStartP passing, a new pick into "skill": the base form's barrage at 50 target ticks, the domain (7120), else a roll
	// 1..9: 1/8 melee 4200..4206 (or a dash in), 7 relativistic kick 7119, 3 light barrage 7110, 4 scattered light 7109,
	// 5 malicious light cross 7106, 6 binding light 7107, 2 malicious light 7105, 9 darkness 7115; each with its distance window
	// (the literal distances, chances and the 100-tick shared cooldown below are what the mod's mixins retune, in this order).
	// One exit at the end so every pass reaches the method's TAIL.
	public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
		if (entity instanceof Mob mob && mob.m_6084_() && !world.m_5776_()) {
			CompoundTag nbt = entity.getPersistentData();
			LivingEntity target = mob.m_5448_();
			boolean hasTarget = target != null && target.m_6084_();
			if (hasTarget) {
				nbt.m_128359_("TARGET_UUID", target.m_20148_().toString());
				nbt.m_128347_("cnt_target", Math.min(nbt.m_128459_("cnt_target") + 1.0, 50.0));
			} else {
				nbt.m_128347_("cnt_target", 0.0);
			}
			nbt.m_128347_("cnt_shared", Math.min(nbt.m_128459_("cnt_shared") + 1.0, 100.0));
			nbt.m_128347_("cnt_backstep", Math.max(nbt.m_128459_("cnt_backstep") - 1.0, 0.0));
			AIActivePProcedure.execute(world, x, y, z, entity);
			if (hasTarget && nbt.m_128459_("skill") == 0.0 && nbt.m_128459_("cnt_target") >= 7.0) {
				double distance = GetDistancePProcedure.execute(entity);
				AIActivePProcedure.face(entity, target.m_146892_());
				if (distance < 6.0 && nbt.m_128459_("cnt_backstep") == 0.0 && Math.random() < 0.1) {
					Vec3 away = entity.m_20182_().m_82546_(target.m_20182_()).m_82541_();
					entity.m_20256_(new Vec3(away.f_82479_ * 1.2, 0.4, away.f_82481_ * 1.2));
					nbt.m_128347_("cnt_backstep", 10.0);
				}
				if (LogicStartPProcedure.execute(entity)) {
					ResetCounterPProcedure.execute(entity);
					double skill = 0.0;
					int cooldown = 60;
					if (!(entity instanceof DaburaKarabaChieftainEntity) && !nbt.m_128471_("flag_barrage") && nbt.m_128459_("cnt_target") == 50.0) {
						nbt.m_128379_("flag_barrage", true);
						skill = 7110.0;
					} else if (distance < 20.0 && AIDomainLogicPProcedure.execute(world, x, y, z, entity)
							&& LogicConfilmDomainPProcedure.execute(world, x, y, z, entity)) {
						skill = 7120.0;
						cooldown = 20;
					} else {
						int pick = Mth.m_216271_(mob.m_217043_(), 1, 9);
						if (pick == 1 || pick == 8) {
							if (distance < 6.0) {
								skill = 4200.0 + Mth.m_216271_(mob.m_217043_(), 0, 6);
								cooldown = 10;
							} else if (distance < 10.0) {
								Vec3 closer = target.m_20182_().m_82546_(entity.m_20182_()).m_82541_();
								entity.m_20256_(new Vec3(closer.f_82479_ * 0.8, 0.25, closer.f_82481_ * 0.8));
							}
						} else if (pick == 7) {
							if (Math.random() < 0.1 && distance > 10.0 && distance < 20.0 && nbt.m_128459_("cnt_shared") >= 100.0) {
								skill = 7119.0;
								cooldown = 200;
							}
						} else if (pick == 3) {
							if (Math.random() < 0.2 && distance > 6.0 && distance < 40.0)
								skill = 7110.0;
						} else if (pick == 4) {
							if (distance > 6.0 && distance < 20.0)
								skill = 7109.0;
						} else if (pick == 5) {
							if (distance > 6.0 && distance < 10.0 && nbt.m_128459_("cnt_shared") >= 100.0)
								skill = 7106.0;
						} else if (pick == 6) {
							if (distance > 10.0 && nbt.m_128459_("cnt_shared") >= 100.0)
								skill = 7107.0;
						} else if (pick == 2) {
							if (distance > 6.0) {
								skill = 7105.0;
								nbt.m_128347_("cnt6", distance > 10.0 ? 5.0 : 3.0);
							}
						} else if (pick == 9) {
							if (Math.random() < 0.2 && nbt.m_128459_("cnt_shared") >= 100.0 && distance < 10.0) {
								skill = 7115.0;
								nbt.m_128347_("cnt6", 5.0);
								cooldown = 100;
							}
						}
					}
					if (skill != 0.0) {
						nbt.m_128347_("skill", skill);
						nbt.m_128379_("PRESS_Z", false);
						if (skill == 7106.0 || skill == 7107.0 || skill == 7115.0 || skill == 7119.0)
							nbt.m_128347_("cnt_shared", 0.0);
						mob.m_7292_(new MobEffectInstance(JujutsucraftModMobEffects.COOLDOWN_TIME.get(), cooldown, 0, false, false));
						mob.m_7292_(new MobEffectInstance(JujutsucraftModMobEffects.CURSED_TECHNIQUE.get(), -1, 0, false, false));
					}
				}
			}
		}
	}
}
