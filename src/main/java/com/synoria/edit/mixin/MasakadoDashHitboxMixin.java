/*
 * At the start of MDash1Procedure.execute, a Masakado mob with a target, at dash tick 14 in cnt1
 * and a skill above -999, gets an extra RangeAttackPProcedure hit. The hit is centred on the
 * target, raised by half its m_20206_, with Damage 10, Range 8, knockback 2 and effect 0. The four
 * values are saved first and written back after the call, so the dash procedure that runs next
 * reads its own settings.
 */
package com.synoria.edit.mixin;

import net.mcreator.jujutsucrafts.entity.MasakadoCursedSpiritEntity;
import net.mcreator.jujutsucrafts.procedures.MDash1Procedure;
import net.mcreator.jujutsucrafts.procedures.RangeAttackPProcedure;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Adds an area hit at Masakado's target on the dash's hit tick.
 */
@Mixin(value = MDash1Procedure.class, priority = 999999)
public class MasakadoDashHitboxMixin {
    private static final double DASH_HIT_TICK = 14.0D;
    private static final double DASH_RANGE = 8.0D;

    @Inject(method = "execute", at = @At("HEAD"), remap = false)
    private static void addDashHitbox(double x, double y, double z, Entity entity, CallbackInfo callback) {
        if (!(entity instanceof MasakadoCursedSpiritEntity) || !(entity instanceof Mob mob)) {
            return;
        }

        Entity attackTarget = mob.m_5448_();
        // A skill at or below -999 is the state MasakadoIncapacitatedAttackGuardMixin cancels on,
        // so no hit lands then; cnt1 must equal 14 exactly, not merely pass it.
        if (attackTarget == null || entity.m_9236_().m_5776_() || entity.getPersistentData().m_128459_("cnt1") != DASH_HIT_TICK ||
                entity.getPersistentData().m_128459_("skill") <= -999.0D) {
            return;
        }

        CompoundTag nbt = entity.getPersistentData();
        double previousDamage = nbt.m_128459_("Damage");
        double previousRange = nbt.m_128459_("Range");
        double previousKnockback = nbt.m_128459_("knockback");
        double previousEffect = nbt.m_128459_("effect");

        // These fixed values apply to this single call only; the saved values are restored right
        // after it.
        nbt.m_128347_("Damage", 10.0D);
        nbt.m_128347_("Range", DASH_RANGE);
        nbt.m_128347_("knockback", 2.0D);
        nbt.m_128347_("effect", 0.0D);
        RangeAttackPProcedure.execute(entity.m_9236_(), attackTarget.m_20185_(), attackTarget.m_20186_() + attackTarget.m_20206_() * 0.5D, attackTarget.m_20189_(), entity);
        nbt.m_128347_("Damage", previousDamage);
        nbt.m_128347_("Range", previousRange);
        nbt.m_128347_("knockback", previousKnockback);
        nbt.m_128347_("effect", previousEffect);
    }
}
