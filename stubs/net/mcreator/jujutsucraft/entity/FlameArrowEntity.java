// Stand-in for the host mod jujutsucraft's net.mcreator.jujutsucraft.entity.FlameArrowEntity, only what this mod calls and patches.
package net.mcreator.jujutsucraft.entity;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

/** Sukuna's flame arrow (Open, skill 107): flies by its delta movement and burns out when it hits a wall. Its owner is
 *  named by OWNER_UUID / NameRanged_ranged in its NBT (set by SetRangedAmmoProcedure). */
public class FlameArrowEntity extends Entity {
    public FlameArrowEntity(EntityType<? extends FlameArrowEntity> type, Level world) {
        super(type, world);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (m_5830_())
            m_146870_();
    }
}
