// Stand-in for the host add-on jujutsucrafts' EntityLightBeam2Entity, only what this mod calls and patches.
package net.mcreator.jujutsucrafts.entity;

import net.mcreator.jujutsucraft.procedures.GetEntityFromUUIDProcedure;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

// Binding light (skill 7107): holds the entity named by TARGET_UUID in place for 60 ticks. Its owner is the NBT string OWNER_UUID.
public class EntityLightBeam2Entity extends PathfinderMob {
	private int age;

	public EntityLightBeam2Entity(EntityType<? extends EntityLightBeam2Entity> type, Level level) {
		super(type, level);
		this.m_20242_(true);
	}

	// tick: keeps the bound entity on the binding, fades after 60 ticks
	@Override
	public void m_8119_() {
		super.m_8119_();
		String bound = this.getPersistentData().m_128461_("TARGET_UUID");
		Entity target = bound.isEmpty() ? null : GetEntityFromUUIDProcedure.execute(this.m_9236_(), bound);
		if (target != null && target.m_6084_()) {
			target.m_20256_(Vec3.f_82478_);
			target.m_6021_(this.m_20185_(), this.m_20186_(), this.m_20189_());
		}
		if (++this.age > 60)
			this.m_146870_();
	}
}
