package com.synoria.edit;

import static org.junit.jupiter.api.Assertions.*;

import com.synoria.edit.network.PlayfulCloudHoldMessage;
import host.Host;
import host.agent.HostAgent;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Stream;
import net.mcreator.jujutsucraft.network.JujutsucraftModVariables;
import net.mcreator.jujutsucrafts.init.JujutsucraftsModEntities;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnPlacements;
import net.minecraftforge.fml.common.Mod;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.spongepowered.asm.mixin.MixinEnvironment;

class J00ModLoadTest {
    @BeforeEach
    void clear() { Host.clear(); }

    @Test
    void J00_modLoads() throws Exception {
        // the @Mod class was constructed by the loader
        assertInstanceOf(SynoriaModifierEvent.class, Host.loader().mods.get("jjsk_synoria_edit"));

        // all 92 mixins applied, none failed
        MixinEnvironment.getCurrentEnvironment().audit();
        assertEquals(List.of(), HostAgent.failures());
        assertEquals(92, HostAgent.appliedMixins().size(), HostAgent.appliedMixins().toString());

        // every @Mod.EventBusSubscriber class of the mod (outside the mixin package) went to its bus
        Path root = Path.of(SynoriaModifierEvent.class.getProtectionDomain().getCodeSource().getLocation().toURI());
        int count = 0;
        try (Stream<Path> files = Files.walk(root.resolve("com/synoria/edit"))) {
            for (Path p : (Iterable<Path>) files::iterator) {
                String name = root.relativize(p).toString().replace('\\', '/');
                if (!name.endsWith(".class") || name.contains("/mixin/")) continue;
                Class<?> c = Class.forName(name.substring(0, name.length() - 6).replace('/', '.'), false, getClass().getClassLoader());
                Mod.EventBusSubscriber sub = c.getAnnotation(Mod.EventBusSubscriber.class);
                if (sub == null) continue;
                count++;
                assertEquals(sub.bus(), Host.loader().subscribers.get(c), c.getName());
            }
        }
        assertEquals(18, count);

        // common setup registered the hold message: sent from the client, it reaches its handler on the server
        ServerPlayer player = Host.addPlayer("J00", 5000, 64, 5000);
        SynoriaModifierEvent.PACKET_HANDLER.sendToServer(new PlayfulCloudHoldMessage(true));
        assertTrue(SynoriaModifierEvent.isPlayfulCloudClientHolding(player.m_20148_()));
        SynoriaModifierEvent.PACKET_HANDLER.sendToServer(new PlayfulCloudHoldMessage(false));
        assertFalse(SynoriaModifierEvent.isPlayfulCloudClientHolding(player.m_20148_()));

        // common setup registered Dabura's spawn placement: the level-5 world rule decides
        JujutsucraftModVariables.MapVariables map = JujutsucraftModVariables.MapVariables.get(Host.overworld());
        double old = map.STRONGEST_PLAYER;
        try {
            map.STRONGEST_PLAYER = 0;
            assertFalse(check());
            map.STRONGEST_PLAYER = 20;
            assertTrue(check());
        } finally {
            map.STRONGEST_PLAYER = old;
        }
    }

    private static boolean check() {
        return SpawnPlacements.m_217074_(JujutsucraftsModEntities.DABURA_KARABA.get(), Host.overworld(),
                MobSpawnType.CHUNK_GENERATION, new BlockPos(5000, 64, 5000), RandomSource.m_216335_(1));
    }
}
