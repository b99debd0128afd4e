// Stand-in for the host add-on jujutsucrafts' EntityLightSpeedEntity, only what this mod calls and patches.
package net.mcreator.jujutsucrafts.entity;

import net.mcreator.jujutsucrafts.procedures.EntityLightSpeedOnEntityTickUpdateProcedure;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.level.Level;

// Relativistic kick (skill 7119), the travelling part. Its owner is the NBT string OWNER_UUID.
public class EntityLightSpeedEntity extends PathfinderMob {
	public EntityLightSpeedEntity(EntityType<? extends EntityLightSpeedEntity> type, Level level) {
		super(type, level);
		this.m_20242_(true);
	}

	// tick: then EntityLightSpeedOnEntityTickUpdateProcedure
	@Override
	public void m_8119_() {
		super.m_8119_();
		EntityLightSpeedOnEntityTickUpdateProcedure.execute(this.m_9236_(), this.m_20185_(), this.m_20186_(), this.m_20189_(), this);
	}
}
