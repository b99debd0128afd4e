/*
 * Overrides the result of CanSeeSukunaSlashProcedure.execute after it returns. When the viewer
 * argument is a living entity that passes isAwakenedSynoria, the result becomes true; otherwise
 * the original answer stands. JjcMalevolentShrineHitParticleViewerMixin calls this procedure for
 * each player before sending hit particles, so the override also decides who receives those
 * particles.
 */
package com.synoria.edit.mixin;

import net.mcreator.jujutsucraft.network.JujutsucraftModVariables;
import net.mcreator.jujutsucraft.procedures.CanSeeSukunaSlashProcedure;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.LevelAccessor;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = CanSeeSukunaSlashProcedure.class, priority = 999999)
public class SynoriaModuloCanSeeSlashMixin {
    // Awakened Synoria players can always see the slash.
    @Inject(method = "execute", at = @At("RETURN"), cancellable = true, remap = false)
    private static void allowModuloSynoriaSlashVisibility(LevelAccessor world, Entity entity, Entity player, CallbackInfoReturnable<Boolean> cir) {
        // Only the viewer is tested; the slash's source entity plays no part in the override.
        if (player instanceof LivingEntity livingPlayer && isAwakenedSynoria(livingPlayer)) {
            cir.setReturnValue(true);
        }
    }

    private static boolean isAwakenedSynoria(LivingEntity player) {
        // Entities without the capability read a freshly built PlayerVariables, so they pass only
        // if its default values meet the checks below.
        JujutsucraftModVariables.PlayerVariables playerVars = player.getCapability(JujutsucraftModVariables.PLAYER_VARIABLES_CAPABILITY, null)
                                            .orElse(new JujutsucraftModVariables.PlayerVariables());
        // Synoria technique (21 or 84) in either technique slot, at level 30 or higher.
        boolean synoriaTechnique = playerVars.PlayerCurseTechnique == 21.0D 
                                || playerVars.PlayerCurseTechnique2 == 21.0D
                                || playerVars.PlayerCurseTechnique == 84.0D 
                                || playerVars.PlayerCurseTechnique2 == 84.0D;
        // Example: technique 84 in the second slot at level 29.5 is rejected; the same technique
        // at level 30 passes.
        return synoriaTechnique && playerVars.PlayerLevel >= 30.0D;
    }
}
