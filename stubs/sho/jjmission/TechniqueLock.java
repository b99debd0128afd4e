// Stand-in for the host mod jjmission's sho.jjmission.TechniqueLock, only what this mod calls and patches.
package sho.jjmission;

import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;

/** Mission locks: advancements a player may not earn yet. JjshMissionAdvancementCompat calls isBlocked by reflection. */
public class TechniqueLock {
    private static final Map<UUID, Set<ResourceLocation>> LOCKS = new ConcurrentHashMap<>();

    public static void lock(ServerPlayer player, ResourceLocation advancement) {
        LOCKS.computeIfAbsent(player.m_20148_(), k -> ConcurrentHashMap.newKeySet()).add(advancement);
    }

    public static boolean isBlocked(ServerPlayer player, ResourceLocation advancement) {
        Set<ResourceLocation> set = LOCKS.get(player.m_20148_());
        return set != null && set.contains(advancement);
    }
}
