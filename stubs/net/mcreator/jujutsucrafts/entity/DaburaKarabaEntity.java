// Stand-in for the host add-on jujutsucrafts' DaburaKarabaEntity, only what this mod calls and patches.
package net.mcreator.jujutsucrafts.entity;

import net.mcreator.jujutsucrafts.procedures.DaburaOnEntityTickUpdateProcedure;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;

// Dabura Karaba, base form (jujutsucrafts:dabura_karaba).
public class DaburaKarabaEntity extends Monster {
	public DaburaKarabaEntity(EntityType<? extends DaburaKarabaEntity> type, Level level) {
		super(type, level);
	}

	// registerGoals: the NPC's own goals (none here: its target is set from outside); the mod adds its kiting goal at TAIL.
	@Override
	protected void m_8099_() {
		super.m_8099_();
	}

	// tick: then Dabura's AI
	@Override
	public void m_8119_() {
		super.m_8119_();
		DaburaOnEntityTickUpdateProcedure.execute(this.m_9236_(), this.m_20185_(), this.m_20186_(), this.m_20189_(), this);
	}
}
