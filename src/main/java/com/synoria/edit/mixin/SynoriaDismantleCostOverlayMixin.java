/*
 * Replaces the cost text from OCostProcedure while a player has a Modulo selection. A Dismantle
 * Inversion selection shows a fixed 500. A Modulo Dismantle selection shows the rounded cost for
 * the current destructive state. Any other entity or selection falls through to the original text.
 */
package com.synoria.edit.mixin;

import com.synoria.edit.SynoriaModifierEvent;

import net.mcreator.jujutsucraft.procedures.OCostProcedure;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Shows the Modulo Dismantle costs in the technique cost readout.
 */
@Mixin(OCostProcedure.class)
public class SynoriaDismantleCostOverlayMixin {

	@Inject(
			method = "execute",
			at = @At("HEAD"),
			cancellable = true,
			remap = false)
	private static void onExecute(Entity entity, CallbackInfoReturnable<String> cir) {
		if (entity instanceof Player player && SynoriaModifierEvent.isModuloDismantleInversionSelection(player)) {
			cir.setReturnValue(Component.m_237115_("jujutsu.overlay.cost").getString() + ": 500");
			return;
		}

		if (!(entity instanceof Player player) || !SynoriaModifierEvent.isModuloDismantleSelection(player)) {
			return;
		}

		// Destructive mode comes from the player's own state or a key mapping read from the local
		// client options, so this branch needs the client Minecraft instance.
		boolean destructive = player.m_6144_() || Minecraft.m_91087_().f_91066_.f_92090_.m_90857_();
		// The cost is a double rounded half up to a whole number; for example 137.5 shows as 138.
		long cost = Math.round(SynoriaModifierEvent.getModuloDismantleCost(destructive));
		cir.setReturnValue(Component.m_237115_("jujutsu.overlay.cost").getString() + ": " + cost);
	}
}
