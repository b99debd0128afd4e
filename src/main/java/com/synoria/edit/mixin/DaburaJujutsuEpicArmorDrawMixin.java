/*
 * Cancels the start of renderWearables in an EpicFight compatibility class named by string, only
 * when the entity's type matches one of the two registered Dabura types. @Pseudo lets the mixin
 * apply even though the class is not on the compile classpath. A null entity and every other type
 * run the method unchanged.
 */
package com.synoria.edit.mixin;

import com.mojang.blaze3d.vertex.PoseStack;

import net.mcreator.jujutsucrafts.init.JujutsucraftsModEntities;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.world.entity.LivingEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import yesman.epicfight.world.capabilities.entitypatch.LivingEntityPatch;

/** Skips the EpicFight wearables render pass for both Dabura forms. */
@Pseudo
@Mixin(targets = "sho.untitled3.compat.JujutsucraftEpicArmorDraw", remap = false)
public class DaburaJujutsuEpicArmorDrawMixin {
    @Inject(method = "renderWearables", at = @At("HEAD"), cancellable = true, require = 1, remap = false)
    private static void skipDaburaEpicFightArmorPass(LivingEntity entity, LivingEntityPatch<LivingEntity> entityPatch, EntityRenderer<?> vanillaRenderer, MultiBufferSource buffer, PoseStack poseStack, int packedLight, float partialTicks, CallbackInfo ci) {
        // The types are compared by identity with the registered entity types.
        if (entity != null && (entity.m_6095_() == JujutsucraftsModEntities.DABURA_KARABA.get()
            || entity.m_6095_() == JujutsucraftsModEntities.DABURA_KARABA_CHIEFTAIN.get())) {
            ci.cancel();
        }
    }
}
