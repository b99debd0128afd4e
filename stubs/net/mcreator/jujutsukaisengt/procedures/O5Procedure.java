// Stand-in for the host mod jujutsu_kaisen_gt_2's net.mcreator.jujutsukaisengt.procedures.O5Procedure, only what this mod calls and patches.
package net.mcreator.jujutsukaisengt.procedures;

import java.util.List;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class O5Procedure {
    /** Okkotsu's technique 5: the nearest candidate shikigami within 16 blocks is commanded (skill 5, OWNER_UUID). */
    public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
        if (entity == null)
            return;
        Vec3 center = new Vec3(x, y, z);
        // The only lambda of this class (javac names it lambda$execute$0); GT2 takes any living entity.
        List<Entity> found = world.m_6443_(Entity.class, new AABB(center, center).m_82400_(16.0), e -> e instanceof LivingEntity);
        Entity chosen = null;
        for (Entity e : found)
            if (e != entity && (chosen == null || e.m_20238_(center) < chosen.m_20238_(center)))
                chosen = e;
        if (chosen == null)
            return;
        chosen.getPersistentData().m_128347_("skill", 5.0);
        chosen.getPersistentData().m_128359_("OWNER_UUID", entity.m_20149_());
        entity.getPersistentData().m_128359_("O5_TARGET_UUID", chosen.m_20149_());
    }
}
