// Stand-in for the host add-on jujutsucrafts' EntityLightBeamEntity, only what this mod calls and patches.
package net.mcreator.jujutsucrafts.entity;

import net.mcreator.jujutsucrafts.procedures.EntityLightBeamOnEntityTickUpdateProcedure;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.level.Level;

// A light beam (malicious light 7105, scattered light 7109): once started it fires along yaw/pitch (degrees) for length
// blocks. Its owner is the NBT string OWNER_UUID.
public class EntityLightBeamEntity extends PathfinderMob {
	public static final EntityDataAccessor<Boolean> DATA_start = SynchedEntityData.m_135353_(EntityLightBeamEntity.class, EntityDataSerializers.f_135035_);
	public static final EntityDataAccessor<Integer> DATA_yaw = SynchedEntityData.m_135353_(EntityLightBeamEntity.class, EntityDataSerializers.f_135028_);
	public static final EntityDataAccessor<Integer> DATA_pitch = SynchedEntityData.m_135353_(EntityLightBeamEntity.class, EntityDataSerializers.f_135028_);
	public static final EntityDataAccessor<Integer> DATA_length = SynchedEntityData.m_135353_(EntityLightBeamEntity.class, EntityDataSerializers.f_135028_);

	public EntityLightBeamEntity(EntityType<? extends EntityLightBeamEntity> type, Level level) {
		super(type, level);
		this.m_20242_(true);
	}

	// defineSynchedData
	@Override
	protected void m_8097_() {
		super.m_8097_();
		this.m_20088_().m_135372_(DATA_start, false);
		this.m_20088_().m_135372_(DATA_yaw, 0);
		this.m_20088_().m_135372_(DATA_pitch, 0);
		this.m_20088_().m_135372_(DATA_length, 0);
	}

	// Starts the beam pointing at yaw/pitch (degrees, rounded) for length blocks.
	public void aim(float yaw, float pitch, int length) {
		this.m_20088_().m_135381_(DATA_yaw, Math.round(yaw));
		this.m_20088_().m_135381_(DATA_pitch, Math.round(pitch));
		this.m_20088_().m_135381_(DATA_length, length);
		this.m_20088_().m_135381_(DATA_start, true);
	}

	// tick: then EntityLightBeamOnEntityTickUpdateProcedure
	@Override
	public void m_8119_() {
		super.m_8119_();
		EntityLightBeamOnEntityTickUpdateProcedure.execute(this.m_9236_(), this.m_20185_(), this.m_20186_(), this.m_20189_(), this);
	}
}
