// Part of the stand-in host: the host example. Boots the integrated game with the mod (mixins applied by the agent,
// started with -javaagent), puts a player and a few of the mod's NPCs in the overworld, runs 100 ticks, prints
// what it saw, stops the server, then has Mixin audit that every mixin target was transformed.
package host;

import host.agent.HostAgent;
import java.util.Objects;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraftforge.registries.ForgeRegistries;
import org.spongepowered.asm.mixin.MixinEnvironment;

public final class Main {
    public static void main(String[] args) {
        if (!HostAgent.active()) System.out.println("warning: started without -javaagent: no mixins applied");
        Host.boot();
        ModLoader loader = Host.loader();
        System.out.println("mods constructed: " + loader.mods.keySet());
        System.out.println("mixins applied: " + HostAgent.appliedMixins().size() + " to " + HostAgent.applied().size()
                + " classes, failures: " + HostAgent.failures().size());
        HostAgent.failures().forEach(f -> System.out.println("  failure: " + f));
        System.out.println("subscribers registered: " + loader.subscribers.size());
        loader.subscribers.forEach((c, bus) -> System.out.println("  " + bus + " " + c.getName()));
        System.out.println("renderers registered: " + loader.renderers.getRenderers().size());

        ServerPlayer player = Host.addPlayer("Dev", 0, 64, 0);
        // The NPCs' targeting AI (the host's) picks the nearby player.
        Host.<Mob>spawn("jujutsucrafts:dabura_karaba", 8, 64, 0).m_6710_(player);
        Host.<Mob>spawn("jujutsucraft:sukuna", -8, 64, 0).m_6710_(player);
        Host.tick(100);

        System.out.println("after 100 ticks (game time " + Host.overworld().m_46467_() + "):");
        for (Entity e : Host.overworld().m_8583_()) {
            String health = e instanceof LivingEntity l ? " health " + l.m_21223_() + "/" + l.m_21233_() : "";
            System.out.println("  " + Objects.toString(ForgeRegistries.ENTITY_TYPES.getKey(e.m_6095_()), e.m_6095_().toString()) + (e == player ? " (player)" : "") + " alive " + e.m_6084_() + health
                    + " skill " + e.getPersistentData().m_128459_("skill") + " at " + e.m_20182_());
        }
        Host.boot().stop(); // unloads the levels and fires the server stopped event
        System.out.println("server stopped");
        MixinEnvironment.getCurrentEnvironment().audit(); // loads every remaining mixin target
        System.out.println("after Mixin's audit: " + HostAgent.appliedMixins().size() + " mixins applied to "
                + HostAgent.applied().size() + " classes, failures: " + HostAgent.failures().size());
        HostAgent.failures().forEach(f -> System.out.println("  failure: " + f));
    }
}
