/*
 * For Dabura casting the darkness skill, beforeCast starts a randomly timed charge by storing an
 * end tick in persistent data and holding PRESS_Z until that tick passes. cleanupInterrupted drops
 * a pending charge and releases PRESS_Z once the skill stops running, so both methods share the
 * end-tick tag and the PRESS_Z flag.
 */
package com.synoria.edit;

import net.mcreator.jujutsucraft.init.JujutsucraftModMobEffects;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;

public final class DaburaDomainDarknessCharge {
    /**
     * Compared with == against the stored "skill" double, so it must match exactly.
     */
    private static final double DARKNESS_SKILL_ID = 7115.0D;
    private static final int MIN_CHARGE_TICKS = 40;
    private static final int MAX_CHARGE_TICKS = 80;
    /**
     * Stores an absolute game tick, and its presence alone marks a charge as pending.
     */
    private static final String CHARGE_END_TICK_TAG =
        "jjsk_dabura_domain_darkness_charge_end";

    private DaburaDomainDarknessCharge() {
    }

    public static void beforeCast(LevelAccessor world, Entity sourceentity) {
        if (!(world instanceof Level level)
            || level.m_5776_()
            || !(sourceentity instanceof LivingEntity living)) {
            return;
        }

        if (!DaburaOpenDomain.isDabura(sourceentity)) {
            return;
        }

        CompoundTag data = sourceentity.getPersistentData();
        // Any other skill drops a leftover charge so PRESS_Z is not left held.
        if (data.m_128459_("skill") != DARKNESS_SKILL_ID) {
            clear(data);
            return;
        }
        long gameTime = level.m_46467_();
        // While a charge is pending, keep the cast key held until its end tick.
        if (data.m_128441_(CHARGE_END_TICK_TAG)) {
            if (gameTime < data.m_128454_(CHARGE_END_TICK_TAG)) {
                data.m_128379_("PRESS_Z", true);
            } else {
                data.m_128473_(CHARGE_END_TICK_TAG);
                data.m_128379_("PRESS_Z", false);
            }
            return;
        }

        // Checked only when no charge is pending, so a positive cnt1 blocks a new charge but never
        // cuts a running one short.
        if (data.m_128459_("cnt1") > 0.0D) {
            return;
        }

        if (!DaburaDomainSureHit.hasUsableDomain(world, sourceentity)) {
            return;
        }

        // The bound is 80 - 40 + 1 = 41, so a draw below it gives a charge of 40 to 80 ticks.
        int chargeTicks = MIN_CHARGE_TICKS
            + living.m_217043_().m_188503_(MAX_CHARGE_TICKS - MIN_CHARGE_TICKS + 1);
        data.m_128356_(CHARGE_END_TICK_TAG, gameTime + chargeTicks);
        data.m_128379_("PRESS_Z", true);
    }

    public static void cleanupInterrupted(Entity entity) {
        if (!(entity instanceof LivingEntity living) || entity.m_9236_().m_5776_()) {
            return;
        }

        CompoundTag data = entity.getPersistentData();
        if (!data.m_128441_(CHARGE_END_TICK_TAG)) {
            return;
        }

        // A charge survives only while skill is still 7115 and the CURSED_TECHNIQUE effect is
        // active.
        boolean castRunning = data.m_128459_("skill") == DARKNESS_SKILL_ID
            && living.m_21023_(
                JujutsucraftModMobEffects.CURSED_TECHNIQUE.get()
            );
        if (!castRunning) {
            clear(data);
        }
    }

    private static void clear(CompoundTag data) {
        data.m_128473_(CHARGE_END_TICK_TAG);
        data.m_128379_("PRESS_Z", false);
    }
}
