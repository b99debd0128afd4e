// Stand-in for the host mod jujutsucraft's net.mcreator.jujutsucraft.entity.ProjectileSlashEntity, only what this mod calls and patches.
package net.mcreator.jujutsucraft.entity;

import net.mcreator.jujutsucraft.procedures.AIProjectileSlashProcedure;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.level.Level;

/** A Dismantle slash: moves by its delta movement each tick (Entity's tick); AIProjectileSlashProcedure hurts what it
 *  touches, cuts terrain and removes it when its life (cnt1) runs out or it is stuck in a wall. */
public class ProjectileSlashEntity extends PathfinderMob {
    public ProjectileSlashEntity(EntityType<? extends ProjectileSlashEntity> type, Level world) {
        super(type, world);
    }

    /** defineSynchedData */
    @Override
    protected void m_8097_() {
        super.m_8097_();
    }

    /** baseTick */
    @Override
    public void m_6075_() {
        super.m_6075_();
    }

    /** aiStep: a slash has no AI and keeps its speed (no ground friction). */
    @Override
    protected void m_8107_() {
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        AIProjectileSlashProcedure.execute(m_9236_(), this);
    }
}
