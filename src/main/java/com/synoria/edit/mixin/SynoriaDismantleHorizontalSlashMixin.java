package com.synoria.edit.mixin;

import com.synoria.edit.SynoriaModifierEvent;

import net.mcreator.jujutsucraft.procedures.DismantleProcedure;
import net.mcreator.jujutsucraft.procedures.PlayAnimationEntity2Procedure;
import net.minecraft.world.entity.Entity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

/**
 * Modulo Dismantle forces horizontal slash on every owned slash.
 * This hook keeps upstream logic and only swaps vertical names to idle names.
 */
@Mixin(value = DismantleProcedure.class, remap = false)
public class SynoriaDismantleHorizontalSlashMixin {

	@Redirect(method = "execute", at = @At(
			value = "INVOKE",
			target = "Lnet/mcreator/jujutsucraft/procedures/PlayAnimationEntity2Procedure;execute(Lnet/minecraft/world/entity/Entity;Ljava/lang/String;)V"), remap = false)
	private static void forceModuloDismantleHorizontal(Entity entity, String animation) {
		// Only a leading "vertical" is swapped and the rest of the name is kept, e.g. "vertical2"
		// becomes "idle2". Other names and non-Modulo entities pass through unchanged.
		if (SynoriaModifierEvent.isModuloOwnedEntity(entity) && animation.startsWith("vertical")) {
			animation = "idle" + animation.substring("vertical".length());
		}
		PlayAnimationEntity2Procedure.execute(entity, animation);
	}
}
