/*
 * Makes a renderer registration class from another mod keep both Dabura entity types on their own
 * renderers and armour handling. Two injections at HEAD force that class's boolean checks to
 * return false for those types. An injection at RETURN of register adds their renderers back once
 * the target method has finished. Both checks share the isDaburaType test. @Pseudo lets the mixin
 * name a target class that may not be on the classpath, and require = 1 makes each injection
 * mandatory whenever that class is present.
 */
package com.synoria.edit.mixin;

import net.mcreator.jujutsucrafts.client.renderer.DaburaKarabaChieftainRenderer;
import net.mcreator.jujutsucrafts.client.renderer.DaburaKarabaRenderer;
import net.mcreator.jujutsucrafts.init.JujutsucraftsModEntities;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.client.event.EntityRenderersEvent;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Pseudo
@Mixin(targets = "sho.untitled3.client.JjcEpicfightBipedRendererRegistration", remap = false)
public class DaburaJujutsuEpicRendererRegistrationMixin {
	/**
	 * Setting a return value at HEAD skips the target body, so a Dabura type is never promoted;
	 * every other type falls through to the original logic.
	 */
	@Inject(method = "epicFightPromoteHumanoidMobpatch", at = @At("HEAD"), cancellable = true, remap = false, require = 1)
	private static void preventDaburaEpicFightMobpatch(EntityType<?> entityType, CallbackInfoReturnable<Boolean> cir) {
		if (isDaburaType(entityType)) {
			cir.setReturnValue(false);
		}
	}

	@Inject(method = "shouldApplyJjkArmorTextureRedirect", at = @At("HEAD"), cancellable = true, remap = false, require = 1)
	private static void preserveDaburaGeckoArmor(LivingEntity entity, CallbackInfoReturnable<Boolean> cir) {
		// The null check guards m_6095_, which reads the entity's type; a null or non-Dabura
		// entity runs the original method unchanged.
		if (entity != null && isDaburaType(entity.m_6095_())) {
			cir.setReturnValue(false);
		}
	}

	// Re-registers the original renderers after the other mod has replaced them.
	@Inject(method = "register", at = @At("RETURN"), remap = false, require = 1)
	private static void restoreDaburaOriginalRenderers(EntityRenderersEvent.RegisterRenderers event, CallbackInfo callbackInfo) {
		// Injecting at RETURN places these two calls after all registrations the target method
		// made itself.
		event.registerEntityRenderer(JujutsucraftsModEntities.DABURA_KARABA.get(), DaburaKarabaRenderer::new);
		event.registerEntityRenderer(JujutsucraftsModEntities.DABURA_KARABA_CHIEFTAIN.get(), DaburaKarabaChieftainRenderer::new);
	}

	/**
	 * Reference equality is enough, since each registered EntityType is one shared instance
	 * obtained through get().
	 */
	private static boolean isDaburaType(EntityType<?> entityType) {
		return entityType == JujutsucraftsModEntities.DABURA_KARABA.get()
				|| entityType == JujutsucraftsModEntities.DABURA_KARABA_CHIEFTAIN.get();
	}
}
