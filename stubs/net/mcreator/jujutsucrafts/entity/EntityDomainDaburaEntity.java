// Stand-in for the host add-on jujutsucrafts' EntityDomainDaburaEntity, only what this mod calls and patches.
package net.mcreator.jujutsucrafts.entity;

import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.level.Level;

import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.core.object.PlayState;

// Dabura's domain at its centre, open or closed (DATA_opened); it lasts 1200 ticks. Its owner is the NBT string OWNER_UUID.
public class EntityDomainDaburaEntity extends PathfinderMob {
	public static final EntityDataAccessor<Boolean> DATA_opened = SynchedEntityData.m_135353_(EntityDomainDaburaEntity.class, EntityDataSerializers.f_135035_);
	// GeckoLib animation the entity is told to play ("empty" = none)
	public String animationprocedure = "empty";
	private int age;

	public EntityDomainDaburaEntity(EntityType<? extends EntityDomainDaburaEntity> type, Level level) {
		super(type, level);
		this.m_20242_(true);
	}

	// defineSynchedData
	@Override
	protected void m_8097_() {
		super.m_8097_();
		this.m_20088_().m_135372_(DATA_opened, false);
	}

	// GeckoLib movement controller: keeps playing (the idle loop) while animationprocedure is "empty", else stops for the
	// procedure's own animation.
	public PlayState movementPredicate(AnimationState<?> state) {
		return "empty".equals(this.animationprocedure) ? PlayState.CONTINUE : PlayState.STOP;
	}

	// tick: fades after 1200 ticks
	@Override
	public void m_8119_() {
		super.m_8119_();
		if (++this.age > 1200)
			this.m_146870_();
	}
}
