// Stand-in for the host mod jujutsu_kaisen_gt_2's net.mcreator.jujutsukaisengt.procedures.DomainClashElement2, only what this mod calls and patches.
package net.mcreator.jujutsukaisengt.procedures;

import net.mcreator.jujutsucraft.init.JujutsucraftModMobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.eventbus.api.Event;

public class DomainClashElement2 {
    /** Domain clash search: the nearest other domain user within 32 blocks becomes "domain_clash_target" (its UUID). */
    public static void execute(Event event, LevelAccessor world, Entity entity) {
        if (entity == null)
            return;
        Entity found = null;
        double best = Double.MAX_VALUE;
        AABB box = entity.m_20191_().m_82400_(32.0);
        for (LivingEntity other : world.m_6443_(LivingEntity.class, box, e -> e != entity)) {
            double d = other.m_20280_(entity);
            if (other.m_21023_(JujutsucraftModMobEffects.DOMAIN_EXPANSION.get()) && d < best) {
                best = d;
                found = other;
            }
        }
        entity.getPersistentData().m_128359_("domain_clash_target", found == null ? "" : found.m_20149_());
    }
}
