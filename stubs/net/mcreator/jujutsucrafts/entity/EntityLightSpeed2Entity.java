// Stand-in for the host add-on jujutsucrafts' EntityLightSpeed2Entity, only what this mod calls and patches.
package net.mcreator.jujutsucrafts.entity;

import net.mcreator.jujutsucrafts.procedures.EntityLightSpeed2OnEntityTickUpdateProcedure;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.level.Level;

// Relativistic kick (skill 7119), the impact. Its owner is the NBT string OWNER_UUID.
public class EntityLightSpeed2Entity extends PathfinderMob {
	public EntityLightSpeed2Entity(EntityType<? extends EntityLightSpeed2Entity> type, Level level) {
		super(type, level);
		this.m_20242_(true);
	}

	// tick: then EntityLightSpeed2OnEntityTickUpdateProcedure
	@Override
	public void m_8119_() {
		super.m_8119_();
		EntityLightSpeed2OnEntityTickUpdateProcedure.execute(this.m_9236_(), this.m_20185_(), this.m_20186_(), this.m_20189_(), this);
	}
}
