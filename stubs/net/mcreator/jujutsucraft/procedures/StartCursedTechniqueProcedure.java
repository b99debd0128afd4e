// Stand-in for the host mod jujutsucraft's StartCursedTechniqueProcedure, only what this mod calls and patches.
package net.mcreator.jujutsucraft.procedures;

import net.mcreator.jujutsucraft.init.JujutsucraftModMobEffects;
import net.mcreator.jujutsucraft.network.JujutsucraftModVariables;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.LevelAccessor;

public class StartCursedTechniqueProcedure {
    /**
     * Starts the player's selected technique when idle (skill 0, no COOLDOWN_TIME, no CURSED_TECHNIQUE) and the
     * cursed energy pays its cost: skill = technique * 100 + PlayerSelectCurseTechnique (the active slot's technique; a
     * selection of 100 or more is already a skill id), "select" = the selection, for a domain (slot 20) the technique
     * whose domain it is; CURSED_TECHNIQUE on, 20-tick COOLDOWN_TIME.
     */
    public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
        if (!(entity instanceof LivingEntity living))
            return;
        JujutsucraftModVariables.PlayerVariables vars =
                entity.getCapability(JujutsucraftModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(null);
        CompoundTag data = entity.getPersistentData();
        if (vars == null || data.m_128459_("skill") != 0.0D || living.m_21023_(JujutsucraftModMobEffects.COOLDOWN_TIME.get())
                || living.m_21023_(JujutsucraftModMobEffects.CURSED_TECHNIQUE.get()))
            return;
        double technique = vars.SecondTechnique ? vars.PlayerCurseTechnique2 : vars.PlayerCurseTechnique;
        double select = vars.PlayerSelectCurseTechnique;
        double cost = cost(select);
        if (vars.PlayerCursePower < cost) {
            if (entity instanceof Player player)
                player.m_5661_(Component.m_237115_("jujutsu.message.dont_use"), true);
            return;
        }
        vars.PlayerCursePower -= cost;
        vars.syncPlayerVariables(entity);
        ResetCounterProcedure.execute(entity);
        data.m_128347_("select", select == 20.0D ? technique : select);
        data.m_128347_("skill", select >= 100.0D ? select : technique * 100.0D + select);
        living.m_7292_(new MobEffectInstance(JujutsucraftModMobEffects.CURSED_TECHNIQUE.get(), -1, 0, false, false));
        living.m_7292_(new MobEffectInstance(JujutsucraftModMobEffects.COOLDOWN_TIME.get(), 20, 0, false, false));
    }

    /** Cursed energy a selection costs: 500 for a domain (slot 20), else 50 + 10 per slot number (values chosen). */
    public static double cost(double select) {
        long slot = Math.floorMod(Math.round(select), 100L);
        return slot == 20L ? 500.0D : 50.0D + slot * 10.0D;
    }
}
