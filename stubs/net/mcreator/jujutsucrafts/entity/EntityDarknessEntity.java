// Stand-in for the host add-on jujutsucrafts' EntityDarknessEntity, only what this mod calls and patches.
package net.mcreator.jujutsucrafts.entity;

import net.mcreator.jujutsucrafts.procedures.EntityDarknessOnEntityTickUpdateProcedure;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.level.Level;

// Dabura's darkness (skill 7115): pulls and hurts around it. Its owner is the NBT string OWNER_UUID.
public class EntityDarknessEntity extends PathfinderMob {
	public EntityDarknessEntity(EntityType<? extends EntityDarknessEntity> type, Level level) {
		super(type, level);
		this.m_20242_(true);
	}

	// tick: then EntityDarknessOnEntityTickUpdateProcedure
	@Override
	public void m_8119_() {
		super.m_8119_();
		EntityDarknessOnEntityTickUpdateProcedure.execute(this.m_9236_(), this.m_20185_(), this.m_20186_(), this.m_20189_(), this);
	}
}
