/*
 * When DaburaInfinityCombat chooses melee, it takes over Dabura's tick procedure at the point
 * where the procedure calls ResetCounterPProcedure. Without an ordinal, the injection applies
 * before each such call, and require = 1 insists on at least one. When melee is chosen, it
 * performs the reset itself, selects the infinity attack and cancels the rest of the procedure.
 */
package com.synoria.edit.mixin;

import com.synoria.edit.DaburaInfinityCombat;

import net.mcreator.jujutsucrafts.procedures.DaburaOnEntityTickUpdateProcedure;
import net.mcreator.jujutsucrafts.procedures.ResetCounterPProcedure;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = DaburaOnEntityTickUpdateProcedure.class, priority = 1000000, remap = false)
public class DaburaInfinityCombatMixin {

    @Inject(
        method = "execute",
        at = @At(
            value = "INVOKE",
            target = "Lnet/mcreator/jujutsucrafts/procedures/ResetCounterPProcedure;execute(Lnet/minecraft/world/entity/Entity;)V"
        ),
        cancellable = true,
        require = 1,
        remap = false
    )
    private static void replaceTechniqueSelectionWithMelee(
        LevelAccessor world,
        double x,
        double y,
        double z,
        Entity entity,
        CallbackInfo ci
    ) {
        if (DaburaInfinityCombat.shouldUseMelee(entity)) {
            // The reset is repeated here because cancelling also skips the intercepted call.
            ResetCounterPProcedure.execute(entity);
            DaburaInfinityCombat.selectInfinityAttack(entity);
            ci.cancel();
        }
    }
}
