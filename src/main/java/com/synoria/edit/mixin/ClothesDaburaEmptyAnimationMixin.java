/*
 * Injects at the head of the item's GeckoLib animation predicate. When animationprocedure equals
 * "empty", it returns PlayState.STOP without running the original body, and any other value falls
 * through to the original code.
 */
package com.synoria.edit.mixin;

import net.mcreator.jujutsucrafts.item.ClothesDaburaItem;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.core.object.PlayState;

@Mixin(value = ClothesDaburaItem.class, remap = false)
public class ClothesDaburaEmptyAnimationMixin {
    @Inject(method = "predicate", at = @At("HEAD"), cancellable = true, require = 1, remap = false)
    private void skipMissingEmptyAnimation(AnimationState<?> state, CallbackInfoReturnable<PlayState> cir) {
        ClothesDaburaItem item = (ClothesDaburaItem) (Object) this;
        // Calling equals on the literal means a null animationprocedure cannot throw here and
        // simply falls through.
        if ("empty".equals(item.animationprocedure)) {
            cir.setReturnValue(PlayState.STOP);
        }
    }
}
