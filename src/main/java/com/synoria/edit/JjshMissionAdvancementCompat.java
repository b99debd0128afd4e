/*
 * Bridges to another mod's advancement-lock check through reflection. The target method is looked
 * up once, when the class loads. Each call then invokes it and answers false when the mod is
 * absent, when the lookup failed, or once any earlier invocation has thrown.
 */
package com.synoria.edit;

import com.mojang.logging.LogUtils;

import java.lang.reflect.Method;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.fml.ModList;

public final class JjshMissionAdvancementCompat {
    private static final Method IS_BLOCKED = resolveLock();
    /**
     * Set after the first failed invocation and never cleared, so all later calls skip reflection
     * and return false.
     */
    private static boolean bridgeFailed;

    private JjshMissionAdvancementCompat() {
    }

    private static Method resolveLock() {
        if (!ModList.get().isLoaded("jjmission")) return null;
        try {
            return Class.forName("sho.jjmission.TechniqueLock")
                    .getMethod("isBlocked", ServerPlayer.class, ResourceLocation.class);
        } catch (ReflectiveOperationException error) {
            LogUtils.getLogger().warn("JJSK+: JJMission advancement compatibility API unavailable", error);
            return null;
        }
    }

    public static boolean isBlocked(ServerPlayer player, ResourceLocation advancement) {
        if (IS_BLOCKED == null || bridgeFailed || player.m_5833_()) return false;
        try {
            // The result is cast to Boolean, and the player and advancement are passed through
            // unchanged.
            return (Boolean) IS_BLOCKED.invoke(null, player, advancement);
        } catch (ReflectiveOperationException error) {
            bridgeFailed = true;
            LogUtils.getLogger().warn("JJSK+: JJMission advancement compatibility disabled after API failure", error);
            return false;
        }
    }
}
