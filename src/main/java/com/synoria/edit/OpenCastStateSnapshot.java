/*
 * Captures the skill-related NBT of an entity so a cast in progress can be written back later.
 * restore rewrites Damage, cnt1 to cnt10, COOLDOWN_TICKS and the attack and betrayal flags, forces
 * skill to 107, and adds the cursed technique effect if it is gone. belongsTo lets a holder check
 * that a snapshot matches the entity it is about to restore.
 */
package com.synoria.edit;

import net.mcreator.jujutsucraft.init.JujutsucraftModMobEffects;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

public final class OpenCastStateSnapshot {
	private final Entity entity;
	private final double damage;
	/**
	 * Index 0 holds cnt1 and index 9 holds cnt10.
	 */
	private final double[] counters;
	private final double cooldownTicks;
	private final boolean attack;
	private final boolean betrayal;

	private OpenCastStateSnapshot(Entity entity, double damage, double[] counters, double cooldownTicks,
			boolean attack, boolean betrayal) {
		this.entity = entity;
		this.damage = damage;
		this.counters = counters;
		this.cooldownTicks = cooldownTicks;
		this.attack = attack;
		this.betrayal = betrayal;
	}

	public static OpenCastStateSnapshot capture(Entity entity) {
		// Missing keys read as 0.0 or false, so restore writes them back as explicit values.
		CompoundTag persistent = entity.getPersistentData();
		double[] counters = new double[10];
		for (int index = 0; index < counters.length; index++)
			counters[index] = persistent.m_128459_("cnt" + (index + 1));
		return new OpenCastStateSnapshot(entity, persistent.m_128459_("Damage"), counters,
				persistent.m_128459_("COOLDOWN_TICKS"), persistent.m_128471_("attack"),
				persistent.m_128471_("betrayal"));
	}

	public boolean belongsTo(Entity candidate) {
		// Reference comparison: the same entity object, not an equal UUID.
		return this.entity == candidate;
	}

	public void restore() {
		CompoundTag persistent = entity.getPersistentData();
		persistent.m_128347_("skill", 107.0);
		persistent.m_128347_("Damage", damage);
		for (int index = 0; index < counters.length; index++)
			persistent.m_128347_("cnt" + (index + 1), counters[index]);
		persistent.m_128347_("COOLDOWN_TICKS", cooldownTicks);
		persistent.m_128379_("attack", attack);
		persistent.m_128379_("betrayal", betrayal);
		if (entity instanceof LivingEntity living
				&& !living.m_21023_(JujutsucraftModMobEffects.CURSED_TECHNIQUE.get())) {
			living.m_7292_(new MobEffectInstance(
					JujutsucraftModMobEffects.CURSED_TECHNIQUE.get(), -1, 0, false, false));
		}
	}
}
