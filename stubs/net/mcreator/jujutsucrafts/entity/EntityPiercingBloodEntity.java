// Stand-in for the host add-on jujutsucrafts' EntityPiercingBloodEntity, only what this mod calls and patches.
package net.mcreator.jujutsucrafts.entity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.level.Level;

// Piercing Blood shot (Choso's technique as used by the Modulo kit). Its owner is the NBT string OWNER_UUID.
public class EntityPiercingBloodEntity extends PathfinderMob {
	public EntityPiercingBloodEntity(EntityType<? extends EntityPiercingBloodEntity> type, Level level) {
		super(type, level);
		this.m_20242_(true);
	}

	private int age;

	// tick: fades after 40 ticks
	@Override
	public void m_8119_() {
		super.m_8119_();
		if (++this.age > 40)
			this.m_146870_();
	}
}
