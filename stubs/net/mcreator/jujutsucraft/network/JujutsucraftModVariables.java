// Stand-in for the host mod jujutsucraft's net.mcreator.jujutsucraft.network.JujutsucraftModVariables, only what this mod calls and patches.
package net.mcreator.jujutsucraft.network;

import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.LevelAccessor;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.CapabilityManager;
import net.minecraftforge.common.capabilities.CapabilityToken;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.eventbus.api.EventPriority;

public class JujutsucraftModVariables {
    public static final Capability<PlayerVariables> PLAYER_VARIABLES_CAPABILITY = CapabilityManager.get(new CapabilityToken<PlayerVariables>() {});

    static {
        // Every player gets its PlayerVariables when it joins a level (before the other join listeners).
        MinecraftForge.EVENT_BUS.addListener(EventPriority.HIGHEST, true, EntityJoinLevelEvent.class, event -> attach(event.getEntity()));
    }

    /** Gives a player its PlayerVariables if it has none yet. */
    public static void attach(Entity entity) {
        if (entity instanceof Player player && !player.getCapability(PLAYER_VARIABLES_CAPABILITY, null).isPresent())
            player.putCapability(PLAYER_VARIABLES_CAPABILITY, new PlayerVariables());
    }

    public static class PlayerVariables {
        public double PlayerCurseTechnique = 0;
        public double PlayerCurseTechnique2 = 0;
        public double PlayerSelectCurseTechnique = 0;
        public boolean SecondTechnique = false;
        public double PlayerLevel = 0;
        public double PlayerCursePower = 0;
        public double PlayerCursePowerMAX = 0;

        /** The integrated game shares one copy between server and client, so there is nothing to send. */
        public void syncPlayerVariables(Entity entity) {
        }
    }

    /** World-wide variables, one set per running server (saved with the overworld in the game). */
    public static class MapVariables {
        private static final Map<Object, MapVariables> BY_SERVER = new WeakHashMap<>();
        public double DomainExpansionRadius = 16;
        public double STRONGEST_PLAYER = 0;

        public static synchronized MapVariables get(LevelAccessor world) {
            return BY_SERVER.computeIfAbsent(MinecraftServer.current(), k -> new MapVariables());
        }

        /** Shared the same way: nothing to send. */
        public void syncData(LevelAccessor world) {
        }
    }
}
