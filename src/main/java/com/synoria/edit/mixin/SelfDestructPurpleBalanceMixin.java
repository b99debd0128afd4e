/*
 * Adjusts the purple technique AI procedure in two ways. It replaces one tick constant with a
 * later one, and it wraps each call the procedure makes to RangeAttackProcedure. While the
 * caster's "explode" flag is set, the wrapper writes "knockback" and "y_knockback" into the
 * caster's persistent data before the range attack reads them. The "cnt1" counter chooses between
 * a weak sustained push and a strong final push.
 */
package com.synoria.edit.mixin;

import net.mcreator.jujutsucraft.procedures.AIPurpleProcedure;
import net.mcreator.jujutsucraft.procedures.RangeAttackProcedure;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.ModifyConstant;
import org.spongepowered.asm.mixin.injection.Redirect;

@Mixin(value = AIPurpleProcedure.class, priority = 999999)
public class SelfDestructPurpleBalanceMixin {

    private static final double SELF_DESTRUCT_DAMAGE_END_TICK = 42.0D;
    private static final double FINAL_KNOCKBACK_START_TICK = 38.0D;
    private static final double SUSTAINED_KNOCKBACK = 0.3D;
    private static final double FINAL_KNOCKBACK = 5.0D;
    private static final double FINAL_UPWARD_KNOCKBACK = 2.0D;

    /**
     * Every 30.0 double constant in execute becomes 42.0, and require = 1 makes the mixin fail to
     * apply if execute has no such constant.
     */
    @ModifyConstant(
        method = "execute",
        constant = @Constant(doubleValue = 30.0D),
        require = 1,
        remap = false
    )
    private static double extendSelfDestructPurpleDamageTicks(double originalEndTick) {
        return SELF_DESTRUCT_DAMAGE_END_TICK;
    }

    @Redirect(
        method = "execute",
        at = @At(
            value = "INVOKE",
            target = "Lnet/mcreator/jujutsucraft/procedures/RangeAttackProcedure;execute(Lnet/minecraft/world/level/LevelAccessor;DDDLnet/minecraft/world/entity/Entity;)V",
            remap = false
        ),
        require = 1,
        remap = false
    )
    private static void adjustSelfDestructPurpleKnockback(LevelAccessor world, double x, double y, double z, Entity entity) {
        // Calls made without the explode flag run the original range attack with nothing changed.
        if (!entity.getPersistentData().m_128471_("explode")) {
            RangeAttackProcedure.execute(world, x, y, z, entity);
            return;
        }

        // Example: cnt1 = 20 writes knockback 0.3, and cnt1 = 38 or later writes 5.0; this value
        // stays in the data after the call.
        double activeTick = entity.getPersistentData().m_128459_("cnt1");
        entity.getPersistentData().m_128347_(
                "knockback",
                activeTick >= FINAL_KNOCKBACK_START_TICK ? FINAL_KNOCKBACK : SUSTAINED_KNOCKBACK
        );

        if (activeTick < FINAL_KNOCKBACK_START_TICK) {
            RangeAttackProcedure.execute(world, x, y, z, entity);
            return;
        }

        // The extra 2.0 of upward knockback lasts only for this call. The finally block puts the
        // old value back even if the attack throws, so the bonus never builds up over ticks; for
        // example 0.5 is seen as 2.5 and then restored to 0.5.
        double originalUpwardKnockback = entity.getPersistentData().m_128459_("y_knockback");
        entity.getPersistentData().m_128347_("y_knockback", originalUpwardKnockback + FINAL_UPWARD_KNOCKBACK);
        try {
            RangeAttackProcedure.execute(world, x, y, z, entity);
        } finally {
            entity.getPersistentData().m_128347_("y_knockback", originalUpwardKnockback);
        }
    }
}
