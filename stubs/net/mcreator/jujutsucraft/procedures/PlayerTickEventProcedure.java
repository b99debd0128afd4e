// Stand-in for the host mod jujutsucraft's PlayerTickEventProcedure, only what this mod calls and patches.
package net.mcreator.jujutsucraft.procedures;

import net.mcreator.jujutsucraft.network.JujutsucraftModVariables;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.LevelAccessor;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "jujutsucraft")
public class PlayerTickEventProcedure {
    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase == TickEvent.Phase.END) {
            Player player = event.player;
            execute(event, player.m_9236_(), player.m_20185_(), player.m_20186_(), player.m_20189_(), player);
        }
    }

    /** Server player tick: cursed energy regenerates by round(PlayerCursePowerMAX / 1000) a tick, up to the maximum. */
    public static void execute(Event event, LevelAccessor world, double x, double y, double z, Entity entity) {
        if (entity == null || world.m_5776_())
            return;
        JujutsucraftModVariables.PlayerVariables vars =
                entity.getCapability(JujutsucraftModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(null);
        if (vars == null || vars.PlayerCursePower >= vars.PlayerCursePowerMAX)
            return;
        long regeneration = Math.round(vars.PlayerCursePowerMAX * 0.001D);
        vars.PlayerCursePower = Math.min(vars.PlayerCursePowerMAX, vars.PlayerCursePower + regeneration);
        vars.syncPlayerVariables(entity);
    }
}
