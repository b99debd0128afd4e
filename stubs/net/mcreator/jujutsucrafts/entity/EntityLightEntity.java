// Stand-in for the host add-on jujutsucrafts' EntityLightEntity, only what this mod calls and patches.
package net.mcreator.jujutsucrafts.entity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.level.Level;

// A light strike of Dabura's light barrage (skill 7110). Its owner is the NBT string OWNER_UUID.
public class EntityLightEntity extends PathfinderMob {
	public EntityLightEntity(EntityType<? extends EntityLightEntity> type, Level level) {
		super(type, level);
		this.m_20242_(true);
	}

	private int age;

	// tick: fades after 5 ticks
	@Override
	public void m_8119_() {
		super.m_8119_();
		if (++this.age > 5)
			this.m_146870_();
	}
}
