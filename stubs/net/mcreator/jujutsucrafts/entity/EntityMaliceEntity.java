// Stand-in for the host add-on jujutsucrafts' EntityMaliceEntity, only what this mod calls and patches.
package net.mcreator.jujutsucrafts.entity;

import net.mcreator.jujutsucrafts.procedures.EntityMaliceOnEntityTickUpdateProcedure;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.level.Level;

// Malicious light cross (skill 7106): gathers, then bursts once started. Its owner is the NBT string OWNER_UUID.
public class EntityMaliceEntity extends PathfinderMob {
	public static final EntityDataAccessor<Boolean> DATA_start = SynchedEntityData.m_135353_(EntityMaliceEntity.class, EntityDataSerializers.f_135035_);

	public EntityMaliceEntity(EntityType<? extends EntityMaliceEntity> type, Level level) {
		super(type, level);
		this.m_20242_(true);
	}

	// defineSynchedData
	@Override
	protected void m_8097_() {
		super.m_8097_();
		this.m_20088_().m_135372_(DATA_start, false);
	}

	// tick: then EntityMaliceOnEntityTickUpdateProcedure
	@Override
	public void m_8119_() {
		super.m_8119_();
		EntityMaliceOnEntityTickUpdateProcedure.execute(this.m_9236_(), this.m_20185_(), this.m_20186_(), this.m_20189_(), this);
	}
}
