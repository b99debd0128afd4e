/*
 * Replaces the 1.3 damage multiplier constant in CursedToolsAbility3Procedure.execute with 1.25.
 */
package com.synoria.edit.mixin;

import net.mcreator.jujutsucrafts.procedures.CursedToolsAbility3Procedure;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.ModifyConstant;

@Mixin(value = CursedToolsAbility3Procedure.class, remap = false)
public class SharpenedPlayfulCloudDamageMultiplierMixin {

    /**
     * Every 1.3 double constant in execute is replaced, and require = 1 makes the mixin fail to
     * apply if execute has none.
     */
    @ModifyConstant(
        method = "execute",
        constant = @Constant(doubleValue = 1.3D),
        require = 1,
        remap = false
    )
    private static double reduceSharpenedPlayfulCloudDamageBonus(double originalMultiplier) {
        return 1.25D;
    }
}
