// Stand-in for the host mod jujutsucraft's DespawnRangedAmmoProcedure, only what this mod calls and patches.
package net.mcreator.jujutsucraft.procedures;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class DespawnRangedAmmoProcedure {
    /** Discards the shooter's projectiles within 128 blocks: same NameRanged, or its OWNER_UUID on ranged ammo. */
    public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
        if (entity == null)
            return;
        double name = entity.getPersistentData().m_128459_("NameRanged");
        String uuid = entity.m_20149_();
        Vec3 center = new Vec3(x, y, z);
        for (Entity ammo : world.m_6443_(Entity.class, new AABB(center, center).m_82400_(128.0D), e -> e != entity)) {
            CompoundTag data = ammo.getPersistentData();
            if (!data.m_128441_("NameRanged_ranged"))
                continue;
            if (name != 0.0D && data.m_128459_("NameRanged_ranged") == name || uuid.equals(data.m_128461_("OWNER_UUID")))
                ammo.m_146870_();
        }
    }
}
