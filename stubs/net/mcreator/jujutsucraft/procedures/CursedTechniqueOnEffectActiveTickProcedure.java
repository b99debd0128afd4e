// Stand-in for the host mod jujutsucraft's CursedTechniqueOnEffectActiveTickProcedure, only what this mod calls and patches.
package net.mcreator.jujutsucraft.procedures;

import net.mcreator.jujutsucraft.init.JujutsucraftModMobEffects;
import net.mcreator.jujutsucrafts.procedures.AIActivePProcedure;
import net.mcreator.jujutsucrafts.procedures.GetLookPositionProcedure;
import net.mcreator.jujutsucrafts.procedures.ItadoriSkillProcedure;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.phys.Vec3;

public class CursedTechniqueOnEffectActiveTickProcedure {
    /**
     * Each tick of a player's CURSED_TECHNIQUE (NPCs run their skills from their AI): Dismantle (skill 105) goes on; a
     * skill of Dabura's kit (technique 71) runs through the add-on's AIActivePProcedure; a domain (a skill ending in 20)
     * is raised through DomainExpansionCreateBarrierProcedure; Idle Transfiguration (1505) touches what the player faces
     * (Damage 10, Range 3, 3 blocks) and ends; a skill of the Itadori kit (technique 21 or 84, skill = technique * 100
     * + slot) is used through the add-on's ItadoriSkillProcedure, and the cast ends there unless it went on as
     * Dismantle. Any other skill ends at once.
     */
    public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
        if (!(entity instanceof Player player) || world.m_5776_())
            return;
        CompoundTag data = entity.getPersistentData();
        double skill = data.m_128459_("skill");
        double technique = Math.floor(skill / 100.0D);
        if (skill == 105.0D) {
            DismantleProcedure.execute(world, x, y, z, entity);
        } else if (technique == 71.0D) {
            AIActivePProcedure.execute(world, x, y, z, entity);
        } else if (skill % 100.0D == 20.0D) {
            DomainExpansionCreateBarrierProcedure.execute(world, x, y, z, entity);
        } else {
            if (skill == 1505.0D) {
                Vec3 at = GetLookPositionProcedure.execute(world, entity, 3.0D);
                data.m_128347_("Damage", 10.0D);
                data.m_128347_("Range", 3.0D);
                RangeAttackProcedure.execute(world, at.f_82479_, at.f_82480_ + 1.0D, at.f_82481_, entity);
            } else if (technique == 21.0D || technique == 84.0D) {
                ItadoriSkillProcedure.execute(world, x, y, z, player, (int) skill);
            }
            if (data.m_128459_("skill") != 105.0D)
                ((LivingEntity) player).m_21195_(JujutsucraftModMobEffects.CURSED_TECHNIQUE.get());
        }
    }
}
