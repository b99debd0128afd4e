/*
 * Tracks, for each player or Dabura NPC, whether its darkness technique (skill value 7115) is out,
 * and enforces a 300-tick cooldown once it ends, keeping all state in the entity's persistent
 * data. A per-tick caller checks shouldTick and then runs tick. tick compares the current skill
 * with the one recorded on the previous tick to spot new casts, cancels casts made during
 * cooldown, and moves between the active and cooling-down states depending on whether the owner
 * still has a darkness entity. When a darkness entity leaves a server level, the event handler
 * looks up its owner by UUID and starts the cooldown at once. Other code uses isBlocked,
 * markCastStarted and the forced-combo flag methods to gate or flag casts.
 */
package com.synoria.edit;

import java.util.UUID;

import net.mcreator.jujutsucraft.init.JujutsucraftModMobEffects;
import net.mcreator.jujutsucrafts.entity.EntityDarknessEntity;
import net.mcreator.jujutsucrafts.procedures.ResetCounterPProcedure;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.entity.EntityLeaveLevelEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "jjsk_synoria_edit")
public final class DaburaDarknessCooldown {
    /**
     * Value the "skill" entry holds while darkness is selected; every check compares it by exact
     * double equality.
     */
    private static final double DARKNESS_SKILL_ID = 7115.0D;
    /**
     * Cooldown length in game ticks; if it starts at game time 1000, the entity stays blocked
     * until game time 1300.
     */
    private static final long COOLDOWN_TICKS = 300L;
    private static final String ACTIVE_TAG = "jjsk_dabura_darkness_tracking";
    private static final String COOLDOWN_UNTIL_TAG = "jjsk_dabura_darkness_cooldown_until";
    private static final String LAST_SKILL_TAG = "jjsk_dabura_darkness_last_skill";
    private static final String FORCED_COMBO_BYPASS_TAG = "jjsk_dabura_darkness_forced_combo_bypass";

    private DaburaDarknessCooldown() {
    }

    /**
     * Cheap filter for the per-tick caller. Dabura NPCs always pass and other non-players never
     * do. Players pass only when darkness is selected now or was last tick, is active, or is
     * cooling down, so unrelated players skip tick.
     */
    public static boolean shouldTick(Entity entity) {
        if (isDaburaNpc(entity)) {
            return true;
        }

        if (!(entity instanceof Player)) {
            return false;
        }

        CompoundTag nbt = entity.getPersistentData();
        return nbt.m_128459_("skill") == DARKNESS_SKILL_ID
                || nbt.m_128459_(LAST_SKILL_TAG) == DARKNESS_SKILL_ID
                || nbt.m_128471_(ACTIVE_TAG)
                || isCoolingDown(entity);
    }

    public static void tick(Entity entity) {
        if (!isSupportedOwner(entity)) {
            return;
        }

        if (!(entity instanceof LivingEntity living) || entity.m_9236_().m_5776_()) {
            return;
        }

        CompoundTag nbt = entity.getPersistentData();
        double currentSkill = nbt.m_128459_("skill");
        double lastSkill = nbt.m_128459_(LAST_SKILL_TAG);

        if (isDaburaNpc(entity) && currentSkill == DARKNESS_SKILL_ID) {
            nbt.m_128379_("PRESS_Z", false);
        }

        // A fresh selection (not darkness last tick) made during cooldown is undone, and
        // currentSkill is zeroed so the last-skill record below does not treat it as a running
        // cast.
        if (currentSkill == DARKNESS_SKILL_ID && lastSkill != DARKNESS_SKILL_ID && isCoolingDown(entity)) {
            cancelBlockedCast(entity);
            currentSkill = 0.0D;
        }

        // Only while a cast was tracked: if darkness is no longer selected or the cursed technique
        // effect is gone, the tracker discards owned darkness that is not active.
        if (nbt.m_128471_(ACTIVE_TAG) || lastSkill == DARKNESS_SKILL_ID) {
            removeInterruptedStartupDarkness(entity, living, currentSkill);
        }

        // While the owner still has darkness the cooldown is held at zero. On the tick the
        // darkness disappears while still flagged active, the cooldown starts. Otherwise an
        // expired end time is reset to zero.
        if (hasOwnedDarkness(entity)) {
            nbt.m_128379_(ACTIVE_TAG, true);
            nbt.m_128356_(COOLDOWN_UNTIL_TAG, 0L);
        } else if (nbt.m_128471_(ACTIVE_TAG)) {
            beginCooldown(entity);
        } else if (!isCoolingDown(entity)) {
            nbt.m_128356_(COOLDOWN_UNTIL_TAG, 0L);
        }

        // Stored after the checks above so the next tick can tell a new selection from an ongoing
        // one.
        nbt.m_128347_(LAST_SKILL_TAG, currentSkill);
    }

    private static void removeInterruptedStartupDarkness(Entity owner, LivingEntity living, double currentSkill) {
        boolean castStillRunning = currentSkill == DARKNESS_SKILL_ID
                && living.m_21023_(JujutsucraftModMobEffects.CURSED_TECHNIQUE.get());
        if (!castStillRunning) {
            DaburaOwnedTechniqueTracker.discardInactiveDarkness(owner);
        }
    }

    public static boolean isBlocked(Entity entity) {
        if (!isSupportedOwner(entity)) {
            return false;
        }

        CompoundTag nbt = entity.getPersistentData();
        return nbt.m_128471_(ACTIVE_TAG) || isCoolingDown(entity);
    }

    public static boolean isDarknessActive(Entity entity) {
        return isSupportedOwner(entity)
                && entity.getPersistentData().m_128471_(ACTIVE_TAG);
    }

    /**
     * Compares the stored end tick with the current level's game time; a missing tag reads as
     * zero, so it never counts as cooling down.
     */
    public static boolean isCoolingDown(Entity entity) {
        return isSupportedOwner(entity)
                && entity.getPersistentData().m_128454_(COOLDOWN_UNTIL_TAG)
                > entity.m_9236_().m_46467_();
    }

    public static void markCastStarted(Entity entity) {
        if (!isSupportedOwner(entity) || entity.m_9236_().m_5776_() || isCoolingDown(entity)) {
            return;
        }

        entity.getPersistentData().m_128379_(ACTIVE_TAG, true);
        entity.getPersistentData().m_128356_(COOLDOWN_UNTIL_TAG, 0L);
    }

    public static void markForcedComboCastStarted(Entity entity) {
        if (!isDaburaNpc(entity) || entity.m_9236_().m_5776_()) {
            return;
        }

        CompoundTag nbt = entity.getPersistentData();
        nbt.m_128379_(FORCED_COMBO_BYPASS_TAG, true);
        nbt.m_128379_(ACTIVE_TAG, true);
        nbt.m_128356_(COOLDOWN_UNTIL_TAG, 0L);
    }

    /**
     * Read-once flag: it returns whether a forced combo marked the cast and removes the tag, so a
     * second call returns false.
     */
    public static boolean consumeForcedComboBypass(Entity entity) {
        if (!isDaburaNpc(entity)) {
            return false;
        }

        CompoundTag nbt = entity.getPersistentData();
        boolean bypass = nbt.m_128471_(FORCED_COMBO_BYPASS_TAG);
        nbt.m_128473_(FORCED_COMBO_BYPASS_TAG);
        return bypass;
    }

    /**
     * Resets counters, zeroes the selected skill and removes the cursed technique effect; Dabura
     * NPCs also lose the cooldown-time effect.
     */
    public static void cancelBlockedCast(Entity entity) {
        if (!(entity instanceof LivingEntity living)) {
            return;
        }

        ResetCounterPProcedure.execute(entity);
        entity.getPersistentData().m_128347_("skill", 0.0D);
        living.m_21195_(JujutsucraftModMobEffects.CURSED_TECHNIQUE.get());
        if (isDaburaNpc(entity)) {
            living.m_21195_(JujutsucraftModMobEffects.COOLDOWN_TIME.get());
        }
    }

    @SubscribeEvent
    public static void startCooldownWhenDarknessLeavesLevel(EntityLeaveLevelEvent event) {
        // Handles only server-side darkness entities that have a recorded owner UUID.
        if (!(event.getEntity() instanceof EntityDarknessEntity darkness)
                || event.getLevel().m_5776_()
                || darkness.getPersistentData().m_128461_("OWNER_UUID").isEmpty()) {
            return;
        }

        Entity owner = findOwner(darkness);
        if (isSupportedOwner(owner)) {
            beginCooldown(owner);
        }
    }

    private static boolean hasOwnedDarkness(Entity owner) {
        return DaburaOwnedTechniqueTracker.hasOwnedDarkness(owner);
    }

    private static Entity findOwner(EntityDarknessEntity darkness) {
        try {
            // A malformed UUID string throws IllegalArgumentException, which is caught below and
            // yields null.
            UUID ownerUuid = UUID.fromString(darkness.getPersistentData().m_128461_("OWNER_UUID"));
            if (!(darkness.m_9236_() instanceof ServerLevel currentLevel)) {
                return null;
            }

            Entity owner = currentLevel.m_8791_(ownerUuid);
            if (owner != null) {
                return owner;
            }

            // If the owner is not in the darkness's own level, every level of the server is
            // searched.
            for (ServerLevel level : currentLevel.m_7654_().m_129785_()) {
                owner = level.m_8791_(ownerUuid);
                if (owner != null) {
                    return owner;
                }
            }
        } catch (IllegalArgumentException ignored) {
            return null;
        }

        return null;
    }

    private static void beginCooldown(Entity entity) {
        if (!isSupportedOwner(entity) || entity.m_9236_().m_5776_()) {
            return;
        }

        CompoundTag nbt = entity.getPersistentData();
        nbt.m_128379_(ACTIVE_TAG, false);
        nbt.m_128356_(COOLDOWN_UNTIL_TAG, entity.m_9236_().m_46467_() + COOLDOWN_TICKS);
    }

    private static boolean isSupportedOwner(Entity entity) {
        return isDaburaNpc(entity) || entity instanceof Player;
    }

    private static boolean isDaburaNpc(Entity entity) {
        return DaburaOpenDomain.isDabura(entity);
    }
}
