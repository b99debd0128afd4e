/*
 * Wraps each AISukunaProcedure.execute call: at the start it saves the entity's "skill" value, and
 * at the end it passes that value to SukunaPostDomainOpen.finishAiTick. It then clears an open
 * cast (skill 107) that is neither committed nor running under domain expansion. The value is
 * saved only for entities that SukunaPostDomainOpen.isSupported accepts, so finishAiTick runs only
 * for them. The cancel check runs after every call.
 */
package com.synoria.edit.mixin;

import com.synoria.edit.OpenCastContinuity;
import com.synoria.edit.SukunaPostDomainOpen;

import net.mcreator.jujutsucraft.entity.SukunaEntity;
import net.mcreator.jujutsucraft.entity.SukunaFushiguroEntity;
import net.mcreator.jujutsucraft.entity.SukunaPerfectEntity;
import net.mcreator.jujutsucraft.init.JujutsucraftModMobEffects;
import net.mcreator.jujutsucraft.procedures.AISukunaProcedure;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.LevelAccessor;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * 把开罩判定延后到领域之后。
 *
 * <p>逻辑实现集中在 {@link SukunaPostDomainOpen}.
 */
@Mixin(value = AISukunaProcedure.class, priority = 999998)
public class SukunaPostDomainOpenMixin {
	private static final double OPEN_SKILL = 107.0D;
	/**
	 * Carries the pre-AI skill from the HEAD injection to the TAIL injection of the same call on
	 * the same thread; null means nothing was recorded.
	 */
	private static final ThreadLocal<Double> JJSK_SKILL_BEFORE_AI = new ThreadLocal<>();

	@Inject(method = "execute", at = @At("HEAD"), remap = false)
	private static void rememberSkillBeforeAi(LevelAccessor world, double x, double y, double z, Entity entity, CallbackInfo ci) {
		if (SukunaPostDomainOpen.isSupported(entity))
			JJSK_SKILL_BEFORE_AI.set(entity.getPersistentData().m_128459_("skill"));
	}

	@Inject(method = "execute", at = @At("TAIL"), remap = false)
	private static void applyPostDomainOpen(LevelAccessor world, double x, double y, double z, Entity entity, CallbackInfo ci) {
		Double skillBeforeAi = JJSK_SKILL_BEFORE_AI.get();
		// Cleared before use so that a value recorded for one call is never read by a later call
		// on this thread.
		JJSK_SKILL_BEFORE_AI.remove();
		if (skillBeforeAi != null)
			SukunaPostDomainOpen.finishAiTick(world, entity, skillBeforeAi);
		cancelOpenOutsideDomain(entity);
	}

	private static void cancelOpenOutsideDomain(Entity entity) {
		if (!(entity instanceof LivingEntity living) || !isAnySukunaNpc(entity))
			return;
		// Exact match only: a skill of exactly 107.0 continues, and any other value, 0 included,
		// returns.
		if (entity.getPersistentData().m_128459_("skill") != OPEN_SKILL)
			return;
		if (OpenCastContinuity.isCommittedCast(living) || living.m_21023_(JujutsucraftModMobEffects.DOMAIN_EXPANSION.get()))
			return;
		// Setting skill to 0 and removing the cursed-technique effect abandons the open; for
		// example, skill 107 with no domain effect and no committed cast ends at skill 0.
		entity.getPersistentData().m_128347_("skill", 0.0D);
		living.m_21195_(JujutsucraftModMobEffects.CURSED_TECHNIQUE.get());
	}

	private static boolean isAnySukunaNpc(Entity entity) {
		return entity instanceof SukunaEntity
				|| entity instanceof SukunaFushiguroEntity
				|| entity instanceof SukunaPerfectEntity;
	}
}
