/*
 * Replaces the entity filter lambda inside the other mod's O5Procedure, so its search accepts only
 * the two Rika entity types. @Pseudo lets the mixin name a target class by string without it on
 * the classpath, and require = 1 makes a missing lambda an error instead of a silent skip.
 */
package com.synoria.edit.mixin;

import net.mcreator.jujutsucraft.init.JujutsucraftModEntities;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Pseudo
@Mixin(targets = "net.mcreator.jujutsukaisengt.procedures.O5Procedure", remap = false)
public class Gt2RikaSearchMixin {

    @Inject(method = "lambda$execute$0(Lnet/minecraft/world/entity/Entity;)Z",
            at = @At("HEAD"), cancellable = true, remap = false, require = 1)
    private static void jjsk$onlyRikaCandidates(Entity candidate, CallbackInfoReturnable<Boolean> cir) {
        EntityType<?> type = candidate.m_6095_();
        // Setting the return value at HEAD cancels the lambda, so none of its own checks run; each
        // candidate passes only if its type is exactly RIKA or RIKA_2.
        cir.setReturnValue(type == JujutsucraftModEntities.RIKA.get() || type == JujutsucraftModEntities.RIKA_2.get());
    }
}
