/*
 * Adds Split Soul Katana features tied to the observation_of_the_soul advancement. That
 * advancement is granted to any server player who has the jjhb strongest-sorcerer advancement,
 * checked on every advancement event and at login. Holders who attack with the katana in the main
 * hand apply the jjhb soul damage effect, and applyObservedSplitSoulArmorBonus raises their stored
 * Damage by the target's armor. Advancements and the effect are looked up by id at runtime, so a
 * missing one just disables its feature.
 */
package com.synoria.edit;

import net.mcreator.jujutsucraft.init.JujutsucraftModItems;
import net.mcreator.jujutsucraft.init.JujutsucraftModMobEffects;
import net.minecraft.advancements.Advancement;
import net.minecraft.advancements.AdvancementProgress;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.player.AdvancementEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

@Mod.EventBusSubscriber(modid = "jjsk_synoria_edit", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class SplitSoulKatanaEnhancements {
	private static final ResourceLocation OBSERVATION_OF_THE_SOUL = new ResourceLocation("jujutsucraft",
			"observation_of_the_soul");
	private static final ResourceLocation STRONGEST_SORCERER = new ResourceLocation("jjhb", "sorcerergradestrongest");
	private static final ResourceLocation JJHB_SPLIT_SOUL = new ResourceLocation("jjhb", "splitsoul");
	private static final ResourceLocation JJHB_DAIDO_MAKI = new ResourceLocation("jjhb", "daidomaki");
	private static final ResourceLocation SOUL_DAMAGE = new ResourceLocation("jjhb", "souldamage");
	private static final int SOUL_DAMAGE_DURATION_TICKS = 5 * 20;
	private static final int SOUL_DAMAGE_AMPLIFIER = 1;
	private static final double ARMOR_DAMAGE_BONUS_PER_POINT = 0.005;

	private SplitSoulKatanaEnhancements() {
	}

	@SubscribeEvent
	public static void grantObservationWhenStrongestSorcererEarned(AdvancementEvent event) {
		if (!(event.getEntity() instanceof ServerPlayer player))
			return;
		grantObservationOfTheSoulIfEligible(player);
	}

	@SubscribeEvent
	public static void grantObservationToEligiblePlayerOnLogin(PlayerEvent.PlayerLoggedInEvent event) {
		if (!(event.getEntity() instanceof ServerPlayer player))
			return;
		grantObservationOfTheSoulIfEligible(player);
	}

	/**
	 * HIGH priority runs before NORMAL and lower handlers; an attack already cancelled earlier is
	 * skipped. The source's causing entity must be a live server player holding the katana.
	 */
	@SubscribeEvent(priority = EventPriority.HIGH)
	public static void applySoulDamageForObservationPlayer(LivingAttackEvent event) {
		if (event.isCanceled())
			return;
		if (!(event.getSource().m_7639_() instanceof ServerPlayer attacker))
			return;
		LivingEntity target = event.getEntity();
		if (!attacker.m_6084_() || !target.m_6084_())
			return;
		if (attacker.m_21205_().m_41720_() != JujutsucraftModItems.SPLIT_SOUL_KATANA.get())
			return;
		if (!hasAdvancement(attacker, OBSERVATION_OF_THE_SOUL))
			return;
		// Targets under Guard or Infinity, and protected players, take no soul damage; the attack
		// itself still proceeds.
		if (target.m_21023_(JujutsucraftModMobEffects.GUARD.get())
				|| target.m_21023_(JujutsucraftModMobEffects.INFINITY_EFFECT.get()))
			return;
		if (isSoulDamageProtectedTarget(target))
			return;

		MobEffect soulDamage = ForgeRegistries.MOB_EFFECTS.getValue(SOUL_DAMAGE);
		if (soulDamage != null)
			target.m_7292_(new MobEffectInstance(soulDamage, SOUL_DAMAGE_DURATION_TICKS, SOUL_DAMAGE_AMPLIFIER, false, false));
	}

	/**
	 * Scales the attacker's persistent Damage value by 0.5% per armor point of the target, so 20
	 * armor gives Damage times 1.1. Negative armor is clamped and zero armor leaves Damage
	 * unchanged. Calling it more than once per hit compounds the bonus.
	 */
	public static void applyObservedSplitSoulArmorBonus(Entity attacker, Entity target) {
		if (!(attacker instanceof ServerPlayer player)
				|| !(target instanceof LivingEntity livingTarget))
			return;
		if (player.m_21205_().m_41720_() != JujutsucraftModItems.SPLIT_SOUL_KATANA.get()
				|| !hasAdvancement(player, OBSERVATION_OF_THE_SOUL))
			return;

		int ignoredArmor = Math.max(livingTarget.m_21230_(), 0);
		if (ignoredArmor <= 0)
			return;
		CompoundTag persistent = player.getPersistentData();
		persistent.m_128347_("Damage",
				persistent.m_128459_("Damage") * (1.0 + ignoredArmor * ARMOR_DAMAGE_BONUS_PER_POINT));
	}

	private static void grantObservationOfTheSoulIfEligible(ServerPlayer player) {
		if (hasAdvancement(player, STRONGEST_SORCERER))
			grantAdvancement(player, OBSERVATION_OF_THE_SOUL);
	}

	/**
	 * Only players with jjhb splitsoul but without daidomaki are protected; mobs never are.
	 */
	private static boolean isSoulDamageProtectedTarget(LivingEntity target) {
		if (!(target instanceof ServerPlayer player))
			return false;
		return hasAdvancement(player, JJHB_SPLIT_SOUL)
				&& !hasAdvancement(player, JJHB_DAIDO_MAKI);
	}

	private static boolean hasAdvancement(ServerPlayer player, ResourceLocation id) {
		Advancement advancement = player.f_8924_.m_129889_().m_136041_(id);
		// A null advancement, such as an id that is not registered, counts as not earned.
		return advancement != null && player.m_8960_().m_135996_(advancement).m_8193_();
	}

	private static void grantAdvancement(ServerPlayer player, ResourceLocation id) {
		Advancement advancement = player.f_8924_.m_129889_().m_136041_(id);
		if (advancement == null)
			return;
		AdvancementProgress progress = player.m_8960_().m_135996_(advancement);
		// Awards every remaining criterion; an advancement already complete has none, so repeated
		// calls from the event handlers do nothing.
		for (String criterion : progress.m_8219_())
			player.m_8960_().m_135988_(advancement, criterion);
	}
}
