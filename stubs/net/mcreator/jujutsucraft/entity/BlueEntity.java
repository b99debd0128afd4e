// Stand-in for the host mod jujutsucraft's net.mcreator.jujutsucraft.entity.BlueEntity, only what this mod calls and patches.
package net.mcreator.jujutsucraft.entity;

import net.mcreator.jujutsucraft.procedures.AIBlueProcedure;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.level.Level;

/** Gojo's Blue: a technique entity run by AIBlueProcedure, which sets DATA_flag_start once it is active. */
public class BlueEntity extends PathfinderMob {
    public static final EntityDataAccessor<Boolean> DATA_flag_start = SynchedEntityData.m_135353_(BlueEntity.class, EntityDataSerializers.f_135035_);

    public BlueEntity(EntityType<? extends BlueEntity> type, Level world) {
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
        AIBlueProcedure.execute(m_9236_(), m_20185_(), m_20186_(), m_20189_(), this);
    }
}
