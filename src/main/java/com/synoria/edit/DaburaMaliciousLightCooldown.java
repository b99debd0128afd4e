/*
 * Keeps a per-entity cooldown for skill 7105 in persistent data as an absolute deadline checked
 * against the level's m_46467_() value. tick detects the skill tag changing away from 7105 and
 * restarts the 80-tick window; markCastStarted arms it when a cast begins without shortening a
 * later deadline; isBlocked compares the deadline with the current value.
 */
package com.synoria.edit;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;

/** Dabura-only cooldown for Malicious Light (7105). */
public final class DaburaMaliciousLightCooldown {
    private static final double SKILL_ID = 7105.0D;
    private static final long COOLDOWN_TICKS = 80L;
    private static final String LAST_SKILL_TAG = "jjsk_light_7105_last_skill";
    private static final String COOLDOWN_UNTIL_TAG =
            "jjsk_light_7105_cooldown_until";

    private DaburaMaliciousLightCooldown() {
    }

    /**
     * LAST_SKILL_TAG remembers the previous tick's skill, so the window restarts at the moment a
     * cast ends rather than on every tick while it runs.
     */
    public static void tick(Entity entity) {
        if (!DaburaOpenDomain.isAnyDabura(entity) || entity.m_9236_().m_5776_()) {
            return;
        }

        CompoundTag nbt = entity.getPersistentData();
        double currentSkill = nbt.m_128459_("skill");
        double lastSkill = nbt.m_128459_(LAST_SKILL_TAG);
        if (lastSkill == SKILL_ID && currentSkill != SKILL_ID) {
            nbt.m_128356_(COOLDOWN_UNTIL_TAG,
                    entity.m_9236_().m_46467_() + COOLDOWN_TICKS);
        }
        nbt.m_128347_(LAST_SKILL_TAG, currentSkill);
    }

    public static boolean isBlocked(Entity entity) {
        return DaburaOpenDomain.isAnyDabura(entity)
                && entity.getPersistentData().m_128454_(COOLDOWN_UNTIL_TAG)
                > entity.m_9236_().m_46467_();
    }

    public static void markCastStarted(Entity entity) {
        if (!DaburaOpenDomain.isAnyDabura(entity) || entity.m_9236_().m_5776_()) {
            return;
        }

        CompoundTag nbt = entity.getPersistentData();
        long cooldownUntil = entity.m_9236_().m_46467_() + COOLDOWN_TICKS;
        // Math.max keeps any later deadline already stored. Setting LAST_SKILL_TAG to 7105 means
        // the first tick that sees another skill re-arms the cooldown from that point.
        nbt.m_128356_(COOLDOWN_UNTIL_TAG,
                Math.max(nbt.m_128454_(COOLDOWN_UNTIL_TAG), cooldownUntil));
        nbt.m_128347_(LAST_SKILL_TAG, SKILL_ID);
    }
}
