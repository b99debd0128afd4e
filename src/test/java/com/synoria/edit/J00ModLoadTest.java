package com.synoria.edit;

import static org.junit.jupiter.api.Assertions.*;

import com.synoria.edit.network.PlayfulCloudHoldMessage;
import host.Host;
import host.agent.HostAgent;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Stream;
import net.mcreator.jujutsucrafts.init.JujutsucraftsModEntities;
import net.minecraft.world.entity.SpawnPlacements;
import net.minecraft.world.level.levelgen.Heightmap;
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

        // Mixin's audit: no mixin failed to apply
        MixinEnvironment.getCurrentEnvironment().audit();
        assertEquals(List.of(), HostAgent.failures());

        // every @Mod.EventBusSubscriber class of the mod (outside the mixin package) went to its bus
        Path root = Path.of(SynoriaModifierEvent.class.getProtectionDomain().getCodeSource().getLocation().toURI());
        try (Stream<Path> files = Files.walk(root.resolve("com/synoria/edit"))) {
            for (Path p : (Iterable<Path>) files::iterator) {
                String name = root.relativize(p).toString().replace('\\', '/');
                if (!name.endsWith(".class") || name.contains("/mixin/")) continue;
                Class<?> c = Class.forName(name.substring(0, name.length() - 6).replace('/', '.'), false, getClass().getClassLoader());
                Mod.EventBusSubscriber sub = c.getAnnotation(Mod.EventBusSubscriber.class);
                if (sub == null) continue;
                assertEquals(sub.bus(), Host.loader().subscribers.get(c), c.getName());
            }
        }

        // common setup registered the hold message (an unregistered one throws) and Dabura's spawn placement (a second throws)
        assertDoesNotThrow(() -> SynoriaModifierEvent.PACKET_HANDLER.sendToServer(new PlayfulCloudHoldMessage(false)));
        assertThrows(IllegalStateException.class, () -> SpawnPlacements.m_21754_(JujutsucraftsModEntities.DABURA_KARABA.get(),
                SpawnPlacements.Type.ON_GROUND, Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, (type, level, reason, pos, random) -> true));
    }
}
