/*
 * After each Mattack or Mattack3 run for a Masakado entity, when cnt1 is between 12 and 13, adds a
 * hit with RangeAttackPProcedure. The hit is centred 2.5 times the flat parts of the m_20154_
 * vector ahead of the entity and 1 up, using Damage 10, Range 8, knockback 2 and effect 0. The
 * four previous values are saved and restored around the call.
 */
package com.synoria.edit.mixin;

import net.mcreator.jujutsucrafts.entity.MasakadoCursedSpiritEntity;
import net.mcreator.jujutsucrafts.procedures.Mattack3Procedure;
import net.mcreator.jujutsucrafts.procedures.MattackProcedure;
import net.mcreator.jujutsucrafts.procedures.RangeAttackPProcedure;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Adds a central hitbox in front of Masakado on the hit ticks of its melee attacks.
 */
@Mixin(value = {
        MattackProcedure.class,
        Mattack3Procedure.class
}, priority = 999999)
public class MasakadoMeleeHitboxMixin {
    private static final double HIT_TICK_START = 12.0D;
    private static final double HIT_TICK_END = 13.0D;
    private static final double FORWARD_OFFSET = 2.5D;
    private static final double CENTER_HEIGHT = 1.0D;
    private static final double CENTRAL_RANGE = 8.0D;

    @Inject(method = "execute", at = @At("TAIL"), remap = false)
    private static void addCentralMeleeHitbox(LevelAccessor world, double x, double y, double z, Entity entity, CallbackInfo callback) {
        if (!(entity instanceof MasakadoCursedSpiritEntity) || world.m_5776_()) {
            return;
        }

        CompoundTag nbt = entity.getPersistentData();
        double skillTick = nbt.m_128459_("cnt1");
        // Both bounds are inclusive: cnt1 of 12.0 or 13.0 fires, while 11.0 and 14.0 do not, so a
        // counter stepping by one gives two hits.
        if (skillTick < HIT_TICK_START || skillTick > HIT_TICK_END) {
            return;
        }

        double previousDamage = nbt.m_128459_("Damage");
        double previousRange = nbt.m_128459_("Range");
        double previousKnockback = nbt.m_128459_("knockback");
        double previousEffect = nbt.m_128459_("effect");
        nbt.m_128347_("Damage", 10.0D);
        nbt.m_128347_("Range", CENTRAL_RANGE);
        nbt.m_128347_("knockback", 2.0D);
        nbt.m_128347_("effect", 0.0D);
        Vec3 look = entity.m_20154_();
        // Only the f_82479_ and f_82481_ parts are used, so the vector's vertical part is ignored.
        // Example: at (10, 64, 20) with a vector of (0, 0, 1), the hit is centred at (10, 65,
        // 22.5).
        RangeAttackPProcedure.execute(world, x + look.f_82479_ * FORWARD_OFFSET, y + CENTER_HEIGHT, z + look.f_82481_ * FORWARD_OFFSET, entity);
        nbt.m_128347_("Damage", previousDamage);
        nbt.m_128347_("Range", previousRange);
        nbt.m_128347_("knockback", previousKnockback);
        nbt.m_128347_("effect", previousEffect);
    }
}
