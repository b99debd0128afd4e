/*
 * Caps the cursed energy of players whose primary or secondary technique rounds to 71. The maximum
 * comes from their highest completed sorcerer-grade advancement, and current energy is clamped
 * down to it. tick reads the player-variables capability, writes PlayerCursePowerMAX and
 * PlayerCursePower only when they differ from or exceed the target, and calls syncPlayerVariables
 * only when something changed.
 */
package com.synoria.edit;

import net.mcreator.jujutsucraft.network.JujutsucraftModVariables;
import net.minecraft.advancements.Advancement;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;

public final class DaburaPlayerCursedEnergy {
	private static final long DABURA_TECHNIQUE_ID = 71L;
	/**
	 * This id uses a different namespace from the other grades and is checked first, so it
	 * outranks all of them.
	 */
	private static final ResourceLocation STRONGEST_GRADE = new ResourceLocation("jjhb", "sorcerergradestrongest");
	private static final ResourceLocation SPECIAL_GRADE = new ResourceLocation("jujutsucraft", "sorcerer_grade_special");
	private static final ResourceLocation GRADE_1 = new ResourceLocation("jujutsucraft", "sorcerer_grade_1");
	private static final ResourceLocation SEMI_GRADE_1 = new ResourceLocation("jujutsucraft", "sorcerer_grade_1_semi");
	private static final ResourceLocation GRADE_2 = new ResourceLocation("jujutsucraft", "sorcerer_grade_2");
	private static final ResourceLocation SEMI_GRADE_2 = new ResourceLocation("jujutsucraft", "sorcerer_grade_2_semi");
	private static final ResourceLocation GRADE_3 = new ResourceLocation("jujutsucraft", "sorcerer_grade_3");
	private static final ResourceLocation GRADE_4 = new ResourceLocation("jujutsucraft", "sorcerer_grade_4");

	private DaburaPlayerCursedEnergy() {
	}

	public static void tick(ServerPlayer player) {
		// Nothing happens when the player has no such capability.
		player.getCapability(JujutsucraftModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(variables -> {
			if (!hasDaburaTechnique(variables)) {
				return;
			}
			double targetMaximum = getMaximumForGrade(player);
			boolean changed = variables.PlayerCursePowerMAX != targetMaximum;
			if (changed) {
				variables.PlayerCursePowerMAX = targetMaximum;
			}
			// Energy is only ever lowered. A player at 5000 whose cap drops to 4000 ends at 4000,
			// while a player at 300 stays at 300.
			if (variables.PlayerCursePower > targetMaximum) {
				variables.PlayerCursePower = targetMaximum;
				changed = true;
			}
			if (changed) {
				variables.syncPlayerVariables(player);
			}
		});
	}

	private static boolean hasDaburaTechnique(JujutsucraftModVariables.PlayerVariables variables) {
		// Math.round lets a stored double such as 71.0 match, and 70.5 also rounds to 71.
		return Math.round(variables.PlayerCurseTechnique) == DABURA_TECHNIQUE_ID
				|| Math.round(variables.PlayerCurseTechnique2) == DABURA_TECHNIQUE_ID;
	}

	// Highest earned sorcerer grade decides the cursed energy cap.
	private static double getMaximumForGrade(ServerPlayer player) {
		// Grades are checked from highest to lowest and the first match wins. A player holding
		// grade 1 and grade 3 gets 6400, and a player with no grade gets 400.
		if (hasAdvancement(player, STRONGEST_GRADE))
			return 16_000.0D;
		if (hasAdvancement(player, SPECIAL_GRADE))
			return 12_000.0D;
		if (hasAdvancement(player, GRADE_1))
			return 6_400.0D;
		if (hasAdvancement(player, SEMI_GRADE_1))
			return 5_200.0D;
		if (hasAdvancement(player, GRADE_2))
			return 4_000.0D;
		if (hasAdvancement(player, SEMI_GRADE_2))
			return 2_800.0D;
		if (hasAdvancement(player, GRADE_3))
			return 1_600.0D;
		if (hasAdvancement(player, GRADE_4))
			return 800.0D;
		return 400.0D;
	}

	private static boolean hasAdvancement(ServerPlayer player, ResourceLocation advancementId) {
		Advancement advancement = player.f_8924_.m_129889_().m_136041_(advancementId);
		// A null lookup counts as not earned, so the check falls through to the next grade.
		return advancement != null && player.m_8960_().m_135996_(advancement).m_8193_();
	}
}
