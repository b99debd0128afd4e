// Stand-in for the host mod jujutsucraft's net.mcreator.jujutsucraft.entity.KashimoHajimeEntity, only what this mod calls and patches.
package net.mcreator.jujutsucraft.entity;

import net.mcreator.jujutsucraft.procedures.AIKashimoHajimeProcedure;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;

/** Kashimo Hajime (NPC, jujutsucraft:kashimo_hajime), max health 300. */
public class KashimoHajimeEntity extends Monster {
    public KashimoHajimeEntity(EntityType<? extends KashimoHajimeEntity> type, Level world) {
        super(type, world);
        m_21051_(Attributes.f_22276_).m_22100_(300);
        m_21153_(300);
    }

    /** tick: then the NPC's AI procedure. */
    @Override
    public void m_8119_() {
        super.m_8119_();
        AIKashimoHajimeProcedure.execute(m_9236_(), m_20185_(), m_20186_(), m_20189_(), this);
    }
}
