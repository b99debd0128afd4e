// Stand-in for the host mod jujutsucraft's net.mcreator.jujutsucraft.entity.SukunaFushiguroEntity, only what this mod calls and patches.
package net.mcreator.jujutsucraft.entity;

import net.mcreator.jujutsucraft.procedures.AISukunaProcedure;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;

/** Sukuna in Megumi's body (NPC), max health 300. At 30% health, with a fought target (cnt_target > 6) that is
 *  neither Gojo nor a Purple, he enters perfect mode and heals fully. */
public class SukunaFushiguroEntity extends Monster {
    public static final EntityDataAccessor<Boolean> DATA_perfect_mode = SynchedEntityData.m_135353_(SukunaFushiguroEntity.class, EntityDataSerializers.f_135035_);

    public SukunaFushiguroEntity(EntityType<? extends SukunaFushiguroEntity> type, Level world) {
        super(type, world);
        m_21051_(Attributes.f_22276_).m_22100_(300);
        m_21153_(300);
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        m_20088_().m_135372_(DATA_perfect_mode, false);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        AISukunaProcedure.execute(m_9236_(), m_20185_(), m_20186_(), m_20189_(), this);
        LivingEntity target = m_5448_();
        if (!m_20088_().m_135370_(DATA_perfect_mode) && m_6084_() && m_21223_() <= m_21233_() * 0.3F
                && getPersistentData().m_128459_("cnt_target") > 6 && target != null && target.m_6084_()
                && !(target instanceof GojoSatoruEntity) && !(target instanceof PurpleEntity)) {
            m_20088_().m_135381_(DATA_perfect_mode, true);
            m_21153_(m_21233_());
        }
    }
}
