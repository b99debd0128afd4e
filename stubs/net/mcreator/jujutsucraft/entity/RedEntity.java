// Stand-in for the host mod jujutsucraft's net.mcreator.jujutsucraft.entity.RedEntity, only what this mod calls and patches.
package net.mcreator.jujutsucraft.entity;

import net.mcreator.jujutsucraft.procedures.RangeAttackProcedure;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.level.Level;

/** Gojo's Red: charges for 5 ticks (cnt1), then is active (DATA_flag_start; Range 4 and Damage 10 unless the caster set
 *  them), hits around itself every 4 ticks, and is gone at cnt1 300. */
public class RedEntity extends PathfinderMob {
    public static final EntityDataAccessor<Boolean> DATA_flag_start = SynchedEntityData.m_135353_(RedEntity.class, EntityDataSerializers.f_135035_);

    public RedEntity(EntityType<? extends RedEntity> type, Level world) {
        super(type, world);
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        m_20088_().m_135372_(DATA_flag_start, false);
    }

    /** hurt: like any living entity (it can be shot down). */
    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        return super.m_6469_(source, amount);
    }

    /** baseTick */
    @Override
    public void m_6075_() {
        super.m_6075_();
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (m_9236_().m_5776_() || !m_6084_())
            return;
        CompoundTag data = getPersistentData();
        double cnt1 = data.m_128459_("cnt1") + 1;
        data.m_128347_("cnt1", cnt1);
        if (cnt1 == 5) {
            m_20088_().m_135381_(DATA_flag_start, true);
            if (data.m_128459_("Range") == 0)
                data.m_128347_("Range", 4.0);
            if (data.m_128459_("Damage") == 0)
                data.m_128347_("Damage", 10.0);
        }
        if (cnt1 >= 5 && cnt1 % 4 == 0)
            RangeAttackProcedure.execute(m_9236_(), m_20185_(), m_20186_(), m_20189_(), this);
        if (cnt1 >= 300)
            m_146870_();
    }
}
