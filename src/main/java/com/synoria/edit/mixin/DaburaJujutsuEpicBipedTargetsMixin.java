/*
 * Rewrites the result of getManifestEntityIds when it returns, removing both Dabura ids so
 * EpicFight no longer treats them as biped manifest entities. The original set is copied rather
 * than changed, and the copy replaces the return value.
 */
package com.synoria.edit.mixin;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.resources.ResourceLocation;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Removes both Dabura forms from the EpicFight biped manifest entity ids.
 */
@Pseudo
@Mixin(targets = "sho.untitled3.compat.JjcEpicfightBipedTargets", remap = false)
public class DaburaJujutsuEpicBipedTargetsMixin {
    private static final ResourceLocation DABURA = new ResourceLocation("jujutsucrafts", "dabura_karaba");
    private static final ResourceLocation DABURA_CHIEFTAIN = new ResourceLocation("jujutsucrafts", "dabura_karaba_chieftain");

    @Inject(method = "getManifestEntityIds", at = @At("RETURN"), cancellable = true, require = 1, remap = false)
    private static void excludeDaburaFromEpicBipedManifest(CallbackInfoReturnable<Set<ResourceLocation>> cir) {
        Set<ResourceLocation> original = cir.getReturnValue();
        // A null result, or a set without either id, is returned untouched, with no copy made.
        if (original == null || !(original.contains(DABURA) || original.contains(DABURA_CHIEFTAIN)))
            return;
        HashSet<ResourceLocation> filtered = new HashSet<>(original);
        filtered.remove(DABURA);
        filtered.remove(DABURA_CHIEFTAIN);
        // Set.copyOf returns an unmodifiable set, so callers cannot add the ids back through the
        // result.
        cir.setReturnValue(Set.copyOf(filtered));
    }
}
