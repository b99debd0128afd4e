/*
 * Runs after dropEpicExcludedJjskMobPatches returns and removes both Dabura entries from the same
 * map it received, with no cancel and no return value. Both forms are therefore missing from
 * whatever the caller does with the map next.
 */
package com.synoria.edit.mixin;

import com.google.gson.JsonElement;

import java.util.Map;

import net.minecraft.resources.ResourceLocation;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Drops the mob patches of both Dabura forms after the excluded mob patches have been filtered.
 */
@Pseudo
@Mixin(targets = "sho.untitled3.compat.JjcEpicfightMobpatchGate", remap = false)
public class DaburaJujutsuEpicMobpatchExclusionMixin {
    @Inject(method = "dropEpicExcludedJjskMobPatches", at = @At("RETURN"), require = 1, remap = false)
    private static void excludeDaburaMobpatches(Map<ResourceLocation, JsonElement> mobPatches, CallbackInfo ci) {
        // Removing a missing key does nothing, but the map must be mutable, or remove throws.
        mobPatches.remove(new ResourceLocation("jujutsucrafts", "dabura_karaba"));
        mobPatches.remove(new ResourceLocation("jujutsucrafts", "dabura_karaba_chieftain"));
    }
}
