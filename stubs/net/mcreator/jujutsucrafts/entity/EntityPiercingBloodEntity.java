// Stand-in for the host add-on jujutsucrafts' EntityPiercingBloodEntity, only what this mod calls and patches.
package net.mcreator.jujutsucrafts.entity;

import net.mcreator.jujutsucraft.procedures.RangeAttackProcedure;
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

	// tick: hits what it passes (RangeAttack with its own Damage, Range and "effect" NBT), fades after 40 ticks
	@Override
	public void m_8119_() {
		super.m_8119_();
		if (!this.m_9236_().m_5776_())
			RangeAttackProcedure.execute(this.m_9236_(), this.m_20185_(), this.m_20186_(), this.m_20189_(), this);
		if (++this.age > 40)
			this.m_146870_();
	}
}
