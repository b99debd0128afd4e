// Stand-in for the host mod jujutsucraft's net.mcreator.jujutsucraft.entity.DomainExpansionEntityEntity, only what this mod calls and patches.
package net.mcreator.jujutsucraft.entity;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.level.Level;

/** A domain barrier marker at a domain's centre. Once "Break" is set it counts cnt_break up and collapses at 20. */
public class DomainExpansionEntityEntity extends PathfinderMob {
    public DomainExpansionEntityEntity(EntityType<? extends DomainExpansionEntityEntity> type, Level world) {
        super(type, world);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        CompoundTag data = getPersistentData();
        if (m_9236_().m_5776_() || !data.m_128471_("Break"))
            return;
        data.m_128347_("cnt_break", data.m_128459_("cnt_break") + 1);
        if (data.m_128459_("cnt_break") >= 20)
            m_146870_();
    }
}
