/*
 * Hooks the start of GeckoLib's leg-bone getters, which applies to every GeoArmorRenderer. Any
 * other renderer, a null lastModel or a missing bone leaves the original getter to run. @Pseudo
 * keeps the mixin from failing on load when its target is absent.
 */
package com.synoria.edit.mixin;

import net.mcreator.jujutsucrafts.client.renderer.ClothesDaburaArmorRenderer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.cache.object.GeoBone;
import software.bernie.geckolib.renderer.GeoArmorRenderer;

/**
 * For ClothesDaburaArmorRenderer, the leg bone getters return the "armorRightLeg" and
 * "armorLeftLeg" roots of the renderer's own last model when those bones exist.
 */
@Pseudo
@Mixin(value = GeoArmorRenderer.class, remap = false)
public class DaburaJujutsuEpicArmorBoneMixin {
    /**
     * Read only here, and checked for null before use.
     */
    @Shadow protected BakedGeoModel lastModel;

    @Inject(method = "getRightLegBone", at = @At("HEAD"), cancellable = true, require = 1, remap = false)
    private void keepDaburaRightLegRoot(CallbackInfoReturnable<GeoBone> cir) {
        keepDaburaLegRoot("armorRightLeg", cir);
    }

    @Inject(method = "getLeftLegBone", at = @At("HEAD"), cancellable = true, require = 1, remap = false)
    private void keepDaburaLeftLegRoot(CallbackInfoReturnable<GeoBone> cir) {
        keepDaburaLegRoot("armorLeftLeg", cir);
    }

    private void keepDaburaLegRoot(String name, CallbackInfoReturnable<GeoBone> cir) {
        // The cast through Object is needed because the mixin class is not a subtype of the
        // renderer at compile time.
        if ((Object)this instanceof ClothesDaburaArmorRenderer && this.lastModel != null) {
            // An empty Optional leaves no return value set, so the original getter runs.
            this.lastModel.getBone(name).ifPresent(cir::setReturnValue);
        }
    }
}
