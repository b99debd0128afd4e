package com.synoria.edit.mixin;

import net.mcreator.jujutsucrafts.entity.EntityDomainDaburaEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.core.object.PlayState;

/**
 * Stops the movement animation controller while the domain entity's
 * animation procedure is "empty", so no playback of that key is attempted.
 */
@Mixin(value = EntityDomainDaburaEntity.class, remap = false)
public class EntityDomainDaburaEmptyAnimationMixin {
   @Inject(
      method = {"movementPredicate"},
      at = {@At("HEAD")},
      cancellable = true,
      require = 1,
      remap = false
   )
   private void skipMissingEmptyAnimation(AnimationState<?> state, CallbackInfoReturnable<PlayState> cir) {
      // The cast through Object is needed because the mixin class is not declared as the entity
      // type.
      EntityDomainDaburaEntity domain = (EntityDomainDaburaEntity) (Object) this;
      // Putting the literal first lets a null animationprocedure fall through to the stock
      // predicate. Setting STOP cancels the original method.
      if ("empty".equals(domain.animationprocedure)) {
         cir.setReturnValue(PlayState.STOP);
      }
   }
}
