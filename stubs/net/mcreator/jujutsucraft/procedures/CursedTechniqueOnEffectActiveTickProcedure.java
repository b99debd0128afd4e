// Stand-in for the host mod jujutsucraft's CursedTechniqueOnEffectActiveTickProcedure, only what this mod calls and patches.
package net.mcreator.jujutsucraft.procedures;

import net.mcreator.jujutsucraft.init.JujutsucraftModMobEffects;
import net.mcreator.jujutsucrafts.procedures.AIActivePProcedure;
import net.mcreator.jujutsucrafts.procedures.ItadoriSkillProcedure;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.LevelAccessor;

public class CursedTechniqueOnEffectActiveTickProcedure {
    /**
     * Each tick of a player's CURSED_TECHNIQUE (NPCs run their skills from their AI): Dismantle (skill 105) goes on; a
     * skill of Dabura's kit (technique 71) runs through the add-on's AIActivePProcedure; a skill of the Itadori kit
     * (technique 21 or 84, skill = technique * 100 + slot) is used through the add-on's ItadoriSkillProcedure, and the
     * cast ends there unless it went on as Dismantle.
     */
    public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
        if (!(entity instanceof Player player) || world.m_5776_())
            return;
        double skill = entity.getPersistentData().m_128459_("skill");
        double technique = Math.floor(skill / 100.0D);
        if (skill == 105.0D) {
            DismantleProcedure.execute(world, x, y, z, entity);
        } else if (technique == 71.0D) {
            AIActivePProcedure.execute(world, x, y, z, entity);
        } else if (technique == 21.0D || technique == 84.0D) {
            ItadoriSkillProcedure.execute(world, x, y, z, player, (int) skill);
            if (entity.getPersistentData().m_128459_("skill") != 105.0D)
                ((LivingEntity) player).m_21195_(JujutsucraftModMobEffects.CURSED_TECHNIQUE.get());
        }
    }
}
