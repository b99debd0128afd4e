// Stand-in for the host mod jujutsucraft's net.mcreator.jujutsucraft.entity.GojoSatoruEntity, only what this mod calls and patches.
package net.mcreator.jujutsucraft.entity;

import net.mcreator.jujutsucraft.procedures.AIGojoSchoolDaysProcedure;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;

/** Gojo Satoru (NPC), max health 400; runs the Gojo AI. */
public class GojoSatoruEntity extends Monster {
    public GojoSatoruEntity(EntityType<? extends GojoSatoruEntity> type, Level world) {
        super(type, world);
        m_21051_(Attributes.f_22276_).m_22100_(400);
        m_21153_(400);
    }

    /** tick: then the NPC's AI procedure. */
    @Override
    public void m_8119_() {
        super.m_8119_();
        AIGojoSchoolDaysProcedure.execute(m_9236_(), m_20185_(), m_20186_(), m_20189_(), this);
    }
}
