// Stand-in for the host mod jujutsucraft's net.mcreator.jujutsucraft.entity.GojoSatoruSchoolDaysEntity, only what this mod calls and patches.
package net.mcreator.jujutsucraft.entity;

import net.mcreator.jujutsucraft.procedures.AIGojoSchoolDaysProcedure;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;

/** Gojo Satoru in his school days (NPC), max health 300. */
public class GojoSatoruSchoolDaysEntity extends Monster {
    public GojoSatoruSchoolDaysEntity(EntityType<? extends GojoSatoruSchoolDaysEntity> type, Level world) {
        super(type, world);
        m_21051_(Attributes.f_22276_).m_22100_(300);
        m_21153_(300);
    }

    /** tick: then the NPC's AI procedure. */
    @Override
    public void m_8119_() {
        super.m_8119_();
        AIGojoSchoolDaysProcedure.execute(m_9236_(), m_20185_(), m_20186_(), m_20189_(), this);
    }
}
