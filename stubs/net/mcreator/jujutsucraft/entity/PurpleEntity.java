// Stand-in for the host mod jujutsucraft's net.mcreator.jujutsucraft.entity.PurpleEntity, only what this mod calls and patches.
package net.mcreator.jujutsucraft.entity;

import net.mcreator.jujutsucraft.procedures.AIPurpleProcedure;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.level.Level;

/** Gojo's Hollow Purple: a technique entity run by AIPurpleProcedure. */
public class PurpleEntity extends PathfinderMob {
    public PurpleEntity(EntityType<? extends PurpleEntity> type, Level world) {
        super(type, world);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        AIPurpleProcedure.execute(m_9236_(), m_20185_(), m_20186_(), m_20189_(), this);
    }
}
