/*
 * Gives each qualifying slash a deadline 60 ticks after registration. The deadline is saved in the
 * slash's persistent data and queued in a per-level priority queue ordered by deadline. At the end
 * of each level tick, every entry whose deadline has passed is popped and its slash discarded. A
 * slash that rejoins a level is rejected when already overdue and re-queued otherwise, and
 * unloading a level drops its queue.
 */
package com.synoria.edit;

import java.util.Comparator;
import java.util.IdentityHashMap;
import java.util.Map;
import java.util.PriorityQueue;

import net.mcreator.jujutsucraft.entity.ProjectileSlashEntity;
import net.minecraft.server.level.ServerLevel;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.level.LevelEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Removes expanded Modulo slash projectiles at a fixed game-time deadline,
 * using a per-level queue drained on each level tick.
 */
@Mod.EventBusSubscriber(modid = "jjsk_synoria_edit")
public final class ModuloSlashExpiry {
    private static final String DEADLINE = "jjsk_modulo_slash_expires_at";
    /**
     * Keyed by level identity. A queue exists only while it has entries, because the tick handler
     * removes empty ones.
     */
    private static final Map<ServerLevel, PriorityQueue<Expiry>> PENDING = new IdentityHashMap<>();

    private ModuloSlashExpiry() {
    }

    private record Expiry(long deadline, ProjectileSlashEntity slash) {
    }

    public static void register(ProjectileSlashEntity slash) {
        if (!(slash.m_9236_() instanceof ServerLevel level)) return;
        // Example: a slash registered at game time 1000 gets deadline 1060 and is removed at the
        // end of the first tick whose time is at least 1060.
        long deadline = level.m_46467_() + 60L;
        slash.getPersistentData().m_128356_(DEADLINE, deadline);
        enqueue(level, slash, deadline);
    }

    private static void enqueue(ServerLevel level, ProjectileSlashEntity slash, long deadline) {
        PENDING.computeIfAbsent(level, ignored -> new PriorityQueue<>(
                Comparator.comparingLong(Expiry::deadline))).add(new Expiry(deadline, slash));
    }

    @SubscribeEvent
    public static void onJoin(EntityJoinLevelEvent event) {
        if (!(event.getLevel() instanceof ServerLevel level)
                || !(event.getEntity() instanceof ProjectileSlashEntity slash)
                || !SynoriaModifierEvent.isExpandedModuloDismantleSlash(slash)) return;

        // A slash with no stored deadline is treated as new and gets a full lifetime.
        if (!slash.getPersistentData().m_128441_(DEADLINE)) {
            register(slash);
            return;
        }
        long deadline = slash.getPersistentData().m_128454_(DEADLINE);
        if (deadline <= level.m_46467_()) {
            // Cancelling the join and discarding the slash keeps an overdue slash out of the
            // level.
            event.setCanceled(true);
            slash.m_146870_();
        } else {
            // Re-queue the stored deadline, never beyond a fresh lifetime.
            enqueue(level, slash, Math.min(deadline, level.m_46467_() + 60L));
        }
    }

    @SubscribeEvent
    public static void onLevelTick(TickEvent.LevelTickEvent event) {
        if (event.phase != TickEvent.Phase.END || !(event.level instanceof ServerLevel level)) return;
        PriorityQueue<Expiry> queue = PENDING.get(level);
        if (queue == null) return;
        long now = level.m_46467_();
        // The queue head always has the earliest deadline, so the loop stops at the first deadline
        // still in the future.
        while (!queue.isEmpty() && queue.peek().deadline() <= now) {
            ProjectileSlashEntity slash = queue.remove().slash();
            // A slash can be queued more than once, for example when registered and then rejoined,
            // so already-removed slashes are skipped.
            if (!slash.m_213877_()) slash.m_146870_();
        }
        if (queue.isEmpty()) PENDING.remove(level);
    }

    /** Drop per-level scheduling state when a level unloads. */
    @SubscribeEvent
    public static void onLevelUnload(LevelEvent.Unload event) {
        PENDING.remove(event.getLevel());
    }
}
